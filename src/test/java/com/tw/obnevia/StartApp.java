/*
 * Runs as a JUnit test so that Robolectric can host the app. The launcher activity is found
 * through the package manager and not named in code, so the start follows the app's manifest.
 * Consent is ticked and start tapped by view id. show dumps each screen it reaches: collectTexts
 * walks the view tree for visible text, and the decor view is drawn into a bitmap written as PNG.
 */
package com.tw.obnevia;

import static com.tw.obnevia.Support.click;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: starts the stand-in services, launches the app's
 * launcher activity as Android would, goes through the first-run consent and arrives at
 * MainActivity, printing each screen's texts and saving it as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    Support.prepare();
    // getLaunchIntentForPackage resolves the manifest's launcher activity. Its class is loaded by
    // name and built with the same intent, as a launch would deliver it.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tw.obnevia");
    Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    show(splash);
    click(splash, R.id.iv_check);
    click(splash, R.id.cv_start);
    show(Support.next(splash, MainActivity.class));
  }

  static void show(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    System.out.println("== " + activity.getClass().getSimpleName() + texts);
    // The bitmap takes the decor view's laid-out size. A view not yet laid out would have zero
    // size, which createBitmap rejects.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality of 100 does not affect the file.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   saved " + file);
  }

  static void collectTexts(View view, StringBuilder texts) {
    // A hidden view is skipped with its whole subtree, so only what is on screen is printed.
    if (!view.isShown())
      return;
    // Buttons and edit fields are TextViews too, so their non-empty texts are printed, each on its
    // own indented line.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      texts.append("\n   ").append(((TextView) view).getText());
    // Children are visited depth first, so texts print in tree order.
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
  }
}
