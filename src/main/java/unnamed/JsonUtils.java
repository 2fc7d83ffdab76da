/*
 * Parses JSON text into an instance of the given class with Gson.
 */
package unnamed;

import com.google.gson.Gson;

public final class JsonUtils {
  public static <T> T fromJson(String json, Class<T> type) {
    return new Gson().fromJson(json, type);
  }
}
