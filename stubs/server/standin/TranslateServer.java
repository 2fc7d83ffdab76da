// Stand-in for the translate web API (machine translation cannot be had here): it checks each
// request as the API does and "translates" by marking the text with the target language code.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TranslateServer {
  public static final int PORT = 18082;

  public static final Set<String> LANGUAGES = Set.of("auto", "zh", "en", "yue", "wyw", "jp", "kor", "fra", "spa", "th",
      "ara", "ru", "pt", "de", "it", "el", "nl", "pl", "bul", "est", "dan", "fin", "cs", "rom", "slo", "swe", "hu", "cht", "vie");

  public static HttpServer server;

  /** Serves on PORT for the app's own account. */
  public static synchronized void start() throws IOException {
    if (server == null)
      server = start(PORT, "YOUR_TRANSLATE_APP_ID", "YOUR_TRANSLATE_SECRET_KEY");
  }

  /** Serves on port for the account with appId and secretKey. */
  public static HttpServer start(int port, String appId, String secretKey) throws IOException {
    return OcrServer.serve(port, form -> answer(form, appId, secretKey));
  }

  public static Map<String, Object> answer(Map<String, String> form, String appId, String secretKey) {
    Map<String, Object> answer = new LinkedHashMap<>();
    String q = form.get("q");
    String from = form.get("from");
    String to = form.get("to");
    if (!appId.equals(form.get("appid")))
      return OcrServer.error(answer, 52003, "UNAUTHORIZED USER");
    if (q == null || q.isEmpty() || from == null || to == null)
      return OcrServer.error(answer, 54000, "PARAM_FROM_TO_OR_Q_EMPTY");
    if (!md5(appId + q + form.get("salt") + secretKey).equals(form.get("sign")))
      return OcrServer.error(answer, 54001, "Invalid Sign");
    if (q.length() > 6000)
      return OcrServer.error(answer, 54005, "LONG_QUERY_TOO_FREQUENT");
    if (!LANGUAGES.contains(from) || !LANGUAGES.contains(to) || to.equals("auto"))
      return OcrServer.error(answer, 58001, "INVALID_TO_PARAM");
    // from is echoed as sent, so "auto" stays "auto"; the real translate API reports the language
    // it detected instead.
    answer.put("from", from);
    answer.put("to", to);
    answer.put("trans_result", List.of(Map.of("src", q, "dst", "[" + to + "] " + q)));
    return answer;
  }

  public static String md5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, digest));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
