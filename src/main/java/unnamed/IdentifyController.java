package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the callbacks waiting for identify outcomes, each under its callback id. The controller is
 * its own engine and session.
 */
public final class IdentifyController {
  public interface ResultListener {
    /** result is null when the service gave no answer. */
    void onResult(IdentifyResult result);
  }

  public final Callbacks callbacks = new Callbacks();

  public static IdentifyController getEngine(IdentifyController controller) {
    return controller;
  }

  public IdentifyController getSession() {
    return this;
  }

  public Callbacks getCallbacks() {
    return callbacks;
  }

  public static final class Callbacks {
    public final Map<String, ResultListener> listeners = new ConcurrentHashMap<>();

    public void register(String callbackId, ResultListener listener) {
      listeners.put(callbackId, listener);
    }

    /** Hands result to the listener under callbackId, once; an unknown id is dropped. */
    public void deliver(String callbackId, IdentifyResult result) {
      ResultListener listener = listeners.remove(callbackId);
      if (listener != null)
        listener.onResult(result);
    }
  }
}
