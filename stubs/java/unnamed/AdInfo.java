// Stand-in for the ad SDK's description of a shown ad; no ad is ever shown here.
package unnamed;

public class AdInfo {
  public final String placementId;

  public AdInfo(String placementId) {
    this.placementId = placementId;
  }

  public String getNetworkName() {
    return "";
  }

  public String getCurrency() {
    return "";
  }

  public String getAdFormat() {
    return "";
  }

  public String getAdSourceId() {
    return "";
  }

  public double getEcpm() {
    return 0;
  }

  public String getPlacementId() {
    return placementId;
  }
}
