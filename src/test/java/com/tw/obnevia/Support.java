package com.tw.obnevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.OcrServer;
import standin.TranslateServer;

/** What the tests share: the stand-in services, pictures with text, waiting, clicking. */
public final class Support {
  /**
   * Starts the stand-in services once, and forgets FileProvider's roots, which it keeps in a static
   * map that outlives each test's folders.
   */
  public static void prepare() throws Exception {
    OcrServer.start();
    TranslateServer.start();
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  /** A JPEG of black lines of text on white, as a camera or gallery would hold it. */
  public static File picture(File file, String... lines) throws IOException {
    BufferedImage image = new BufferedImage(640, 60 + 60 * lines.length, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());
    g.setColor(Color.BLACK);
    g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 36));
    for (int i = 0; i < lines.length; i++)
      g.drawString(lines[i], 60, 75 + 60 * i);
    g.dispose();
    file.getParentFile().mkdirs();
    ImageIO.write(image, "jpg", file);
    return file;
  }

  /** Runs the main looper until done holds, giving background threads time; fails after 60 s. */
  public static void waitFor(BooleanSupplier done) {
    for (int i = 0; i < 1200; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (done.getAsBoolean())
        return;
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("timed out");
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  /** Clicks as a user taps, then lets the click's work and the debounce reset run. */
  public static void click(View view) {
    view.performClick();
    idle();
  }

  public static void click(Activity activity, int id) {
    click(activity.findViewById(id));
  }

  public static AlertDialog latestDialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
  }

  /** Picks the item whose text is text from the showing list dialog. */
  public static void pick(String text) {
    AlertDialog dialog = latestDialog();
    for (int i = 0; i < dialog.getListView().getCount(); i++)
      if (text.equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) {
        dialog.getListView().performItemClick(null, i, i);
        idle();
        return;
      }
    fail("no item " + text);
  }

  public static void press(int button) {
    latestDialog().getButton(button).performClick();
    idle();
  }

  /** Starts the activity that activity asked for last, as Android would. */
  public static <T extends Activity> T next(Activity activity, Class<T> type) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
      fail("expected " + type.getSimpleName() + ", got " + intent);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** The device's pictures for MediaStore queries: rows of data path, bucket id, bucket name. */
  public static class Media extends ContentProvider {
    public static final List<String[]> rows = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      for (String[] row : rows)
        cursor.addRow(row);
      return cursor;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
