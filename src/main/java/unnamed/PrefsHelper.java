package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences.
 */
public final class PrefsHelper {
  public final SharedPreferences prefs;

  public PrefsHelper(Context context) {
    this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
  }

  public static PrefsHelper getInstance(Context context) {
    return new PrefsHelper(context);
  }

  /** The stored value, or defaultValue when key was never stored. */
  @SuppressWarnings("unchecked")
  public <T> T get(String key, T defaultValue) {
    Object value = prefs.getAll().get(key);
    return value == null ? defaultValue : (T) value;
  }

  public void put(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }
}
