package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the controller whose store keeps named result values.
 */
public class ResultCallbackHost {
  public final Controller controller = new Controller();

  public static class Controller {
    public final Store store = new Store();

    public Store getStore() {
      return store;
    }
  }

  public static class Store {
    public final Map<String, String> values = new ConcurrentHashMap<>();

    /** Stores value under name and publishes the pair through reference; source is not used. */
    public void update(AtomicReference reference, Object source, String name, String value) {
      values.put(name, value);
      reference.set(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }
  }
}
