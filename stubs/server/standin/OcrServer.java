// Stand-in for the OCR web service: a small HTTP server that reads the base64 form field "image"
// with Debian's tesseract and answers one words_result entry per line of text.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class OcrServer {
  public static final int PORT = 18081;

  public static HttpServer server;

  public static synchronized void start() throws IOException {
    if (server == null)
      server = serve(PORT, OcrServer::answer);
  }

  /**
   * Serves each posted form with handler's JSON answer on 127.0.0.1:port; null when the port is
   * taken, as by the same stand-in started from another Robolectric sandbox of this JVM.
   */
  public static HttpServer serve(int port, Function<Map<String, String>, Object> handler) throws IOException {
    HttpServer httpServer;
    try {
      httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    } catch (BindException e) {
      return null;
    }
    httpServer.createContext("/", (HttpExchange exchange) -> {
      Map<String, String> form = new HashMap<>();
      for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0)
          form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
      byte[] body = new Gson().toJson(handler.apply(form)).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    httpServer.start();
    return httpServer;
  }

  public static Map<String, Object> answer(Map<String, String> form) {
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("log_id", System.nanoTime());
    // Only the image field is read and any access token is ignored, whereas the real OCR service
    // refuses requests that lack a valid token.
    String image = form.get("image");
    if (image == null || image.isEmpty())
      return error(answer, 216101, "param image not exist");
    try {
      File file = File.createTempFile("ocr", ".img");
      Files.write(file.toPath(), Base64.getDecoder().decode(image));
      Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
          .redirectError(ProcessBuilder.Redirect.DISCARD).start();
      String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      int exit = process.waitFor();
      file.delete();
      if (exit != 0)
        return error(answer, 216201, "image format error");
      List<Map<String, String>> words = new ArrayList<>();
      for (String line : text.split("\n"))
        if (!line.trim().isEmpty())
          words.add(Map.of("words", line.trim()));
      answer.put("words_result_num", words.size());
      answer.put("words_result", words);
      return answer;
    } catch (IllegalArgumentException e) {
      return error(answer, 216201, "image format error");
    } catch (IOException | InterruptedException e) {
      return error(answer, 282000, "internal error");
    }
  }

  public static Map<String, Object> error(Map<String, Object> answer, int code, String message) {
    answer.put("error_code", code);
    answer.put("error_msg", message);
    return answer;
  }
}
