// Stand-in for the measurement service's callback: receives the event that the service handled.
package unnamed;

public interface MeasurementCallback {
  void onEvent(String eventName, String origin);
}
