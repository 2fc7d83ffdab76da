// Stand-in for the ad SDK's error of a splash ad.
package unnamed;

public class AdLoadError extends AdErrorInfo {
  public AdLoadError(String message) {
    super(message);
  }
}
