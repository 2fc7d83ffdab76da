// Stand-in for the ad SDK's interstitial ad listener.
package unnamed;

public interface InterstitialAdCallback {
  void onAdLoaded();

  void onLoadFail(AdErrorInfo error);

  void onAdShow(AdInfo info);

  void onAdClicked(AdInfo info);

  void onAdClose(AdInfo info);

  void onVideoStart(AdInfo info);

  void onVideoEnd(AdInfo info);

  void onVideoError(AdErrorInfo error);
}
