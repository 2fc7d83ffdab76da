// Stand-in for the ad SDK's splash ad: there is no ad network here, so every request reports that it failed.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;

public class SplashAd {
  public SplashAd(Activity activity, ViewGroup container, String placementId, Map<String, Object> extras, final SplashAdCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onAdFailed(new AdLoadError("no ad network"));
      }
    });
  }

  public void destroy() {
  }
}
