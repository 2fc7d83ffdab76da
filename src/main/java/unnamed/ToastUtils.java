package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: each one is posted to the main looper. BaseActivity sets the
 * application context.
 */
public final class ToastUtils {
  @SuppressLint("StaticFieldLeak")
  public static Context context;

  public static void showText(final String text) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public static void showRes(int resId) {
    showText(context.getString(resId));
  }
}
