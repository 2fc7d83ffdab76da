// Stand-in for the ad SDK's interstitial ad: there is no ad network here, so it is never ready and
// every load reports a failure.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAdManager {
  public InterstitialAdCallback listener;

  public InterstitialAdManager(Activity activity, String placementId) {
  }

  public void setAdListener(InterstitialAdCallback listener) {
    this.listener = listener;
  }

  public boolean isAdReady() {
    return false;
  }

  public void load() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onLoadFail(new AdErrorInfo("no ad network"));
      }
    });
  }

  public void show(Activity activity) {
  }
}
