// Stand-in for the ad SDK's error of an interstitial ad.
package unnamed;

public class AdErrorInfo {
  public final String message;

  public AdErrorInfo(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
