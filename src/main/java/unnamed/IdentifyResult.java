package unnamed;

/**
 * One identify outcome: the picture it came from, the service's answer and when it arrived.
 */
public final class IdentifyResult {
  public final String label;
  public final String value;
  public final long timestamp;

  public IdentifyResult(String label, String value, long timestamp) {
    this.label = label;
    this.value = value;
    this.timestamp = timestamp;
  }
}
