package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Client of the translate API: a form request signed with sign = md5(appid + q + salt + secret key).
 */
public class TranslateClient {
  /** The translate API's address; the stand-in in stubs/server listens here. */
  public static String translateUrl = "http://127.0.0.1:18082/api/trans/vip/translate";

  /** The API's answer to a request that got no answer in time. */
  public static final String TIMEOUT_ANSWER = "{\"error_code\":52001,\"error_msg\":\"TIMEOUT\"}";

  public final String appId;
  public final String secretKey;
  public final Hasher hasher = new DigestHasher();

  public TranslateClient(String appId, String secretKey) {
    this.appId = appId;
    this.secretKey = secretKey;
  }

  /** Returns the API's JSON answer, never null. */
  public String translate(String q, String from, String to) {
    String salt = String.valueOf(System.currentTimeMillis());
    try {
      String sign = hasher.hash("MD5", (appId + q + salt + secretKey).getBytes("UTF-8"));
      String answer = RequestManager.postForm(translateUrl, "q=" + URLEncoder.encode(q, "UTF-8") + "&from=" + from + "&to=" + to
          + "&appid=" + URLEncoder.encode(appId, "UTF-8") + "&salt=" + salt + "&sign=" + sign);
      return answer == null ? TIMEOUT_ANSWER : answer;
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
