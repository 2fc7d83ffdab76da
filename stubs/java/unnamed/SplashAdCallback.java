// Stand-in for the ad SDK's splash ad listener.
package unnamed;

public interface SplashAdCallback {
  void onAdLoaded();

  void onAdShown(AdInfo info);

  void onAdClicked(AdInfo info);

  void onAdClosed(AdInfo info);

  void onAdFailed(AdLoadError error);
}
