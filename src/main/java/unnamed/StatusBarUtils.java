package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar looks: a transparent bar over the layout, the top view moved below it, dark icons.
 */
public final class StatusBarUtils {
  public static void setTranslucent(Activity activity) {
    Window window = activity.getWindow();
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    window.setStatusBarColor(Color.TRANSPARENT);
  }

  /** Adds the status bar's height to the top padding of view. */
  public static void fitTopView(Activity activity, View view) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    int height = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
  }

  public static void setLightStatusBar(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decor = activity.getWindow().getDecorView();
      decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }
}
