package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.tw.obnevia.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends pictures to the OCR service off the main thread; its JSON answer comes back on the main
 * thread through ResultDeliveryTask and the controller's callbacks.
 */
public final class RequestManager {
  /** The OCR service's address; the stand-in in stubs/server listens here. */
  public static String ocrUrl = "http://127.0.0.1:18081/rest/2.0/ocr/v1/general_basic";

  public static final IdentifyController controller = new IdentifyController();

  public static final AtomicLong nextCallbackId = new AtomicLong();

  public interface Callback {
    void onSuccess(String result);

    void onError(String msg);
  }

  /**
   * Sends the picture at path as the base64 form field "image". An answer with error_code, or
   * none at all, goes to onError.
   */
  public static void getIdentifiedWordsByLocalPath(Context context, final String path, final Callback callback) {
    final String callbackId = String.valueOf(nextCallbackId.incrementAndGet());
    final String noAnswer = context.getString(R.string.identify_fail);
    controller.getCallbacks().register(callbackId, new IdentifyController.ResultListener() {
      @Override
      public void onResult(IdentifyResult result) {
        if (result == null) {
          callback.onError(noAnswer);
          return;
        }
        try {
          JSONObject answer = new JSONObject(result.value);
          if (answer.has("error_code")) {
            callback.onError(answer.optString("error_msg"));
            return;
          }
        } catch (JSONException e) {
          callback.onError(noAnswer);
          return;
        }
        callback.onSuccess(result.value);
      }
    });
    TaskRunner.runInBackground(new Runnable() {
      @Override
      public void run() {
        String answer = null;
        try {
          String image = Base64.encodeToString(readBytes(new File(path)), Base64.NO_WRAP);
          answer = postForm(ocrUrl, "image=" + URLEncoder.encode(image, "UTF-8"));
        } catch (IOException e) {
          e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new ResultDeliveryTask(controller, answer, callbackId, path, System.currentTimeMillis()));
      }
    });
  }

  /** A missing or unreadable file reads as no bytes, and the service answers with its error. */
  public static byte[] readBytes(File file) {
    try (InputStream in = new FileInputStream(file)) {
      return readAll(in);
    } catch (IOException e) {
      return new byte[0];
    }
  }

  /** Posts a form and returns the answer's text, or null when there is no answer. */
  public static String postForm(String url, String form) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(60000);
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(form.getBytes("UTF-8"));
      }
      try (InputStream in = connection.getInputStream()) {
        return new String(readAll(in), "UTF-8");
      } finally {
        connection.disconnect();
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; )
      bytes.write(buffer, 0, n);
    return bytes.toByteArray();
  }
}
