package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds named values and the state computed from them: a snapshot that later changes do not touch.
 */
public class ViewModelHolder {
  public final Map<String, String> values = new ConcurrentHashMap<>();

  public volatile Map<String, String> state = Collections.emptyMap();

  public static Map<String, String> computeState(ViewModelHolder holder) {
    return Collections.unmodifiableMap(new HashMap<>(holder.values));
  }
}
