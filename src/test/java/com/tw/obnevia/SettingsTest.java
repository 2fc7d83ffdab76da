/*
 * Robolectric tests for the Settings screen, reached from MainActivity. They cover the cache size
 * and its clearing, the rows that open the Feedback, Contact and About screens, the privacy link,
 * and the feedback mail. checkActivities(true) makes Robolectric resolve started intents against
 * installed activities. With no handler the start fails, so the app's toast for an unhandled link
 * or mail can be checked.
 */
package com.tw.obnevia;

import static com.tw.obnevia.Support.click;
import static com.tw.obnevia.Support.next;
import static com.tw.obnevia.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tw.obnevia.ui.AboutActivity;
import com.tw.obnevia.ui.ContactActivity;
import com.tw.obnevia.ui.FeedbackActivity;
import com.tw.obnevia.ui.SettingsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  MainActivity main;

  @Before
  public void setUp() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  SettingsActivity open() {
    click(main, R.id.tv_settings);
    return next(main, SettingsActivity.class);
  }

  @Test
  public void settingsShowAndClearTheCache() throws Exception {
    File cached = new File(main.getCacheDir(), "glide/picture");
    cached.getParentFile().mkdirs();
    // 1536 zero bytes under the cache folder show as "1.5KB", because 1536 / 1024 = 1.5.
    Files.write(cached.toPath(), new byte[1536]);
    SettingsActivity settings = open();
    assertEquals("1.5KB", settings.tvCache.getText().toString());
    click(settings, R.id.ll_cache);
    // Clearing runs behind a dialog. The test waits for "0B", then checks that the dialog is gone
    // and the file removed.
    waitFor(() -> "0B".equals(settings.tvCache.getText().toString()));
    assertFalse(settings.cacheDialog.isShowing());
    assertFalse(cached.exists());
  }

  @Test
  public void settingsRowsOpenTheirScreens() {
    SettingsActivity settings = open();
    click(settings.tvFeedback);
    next(settings, FeedbackActivity.class);
    click(settings, R.id.tv_contact);
    next(settings, ContactActivity.class);
    click(settings.tvAbout);
    AboutActivity about = next(settings, AboutActivity.class);
    // About shows the app version, and its back row finishes it.
    assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    click(about, R.id.ll_back);
    assertTrue(about.isFinishing());

    click(settings.tvRight);
    Intent privacy = shadowOf(settings).getNextStartedActivity();
    // Before checkActivities is turned on, the privacy row's ACTION_VIEW intent is recorded with
    // its link as data.
    assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    assertEquals("https://example.com/privacy", privacy.getDataString());
    shadowOf(settings.getApplication()).checkActivities(true);
    click(settings.tvRight);
    assertEquals("No application can open this", ShadowToast.getTextOfLatestToast());
    click(settings.llBack);
    assertTrue(settings.isFinishing());
  }

  @Test
  public void feedbackGoesToTheMailApp() {
    FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    click(feedback.button);
    // An empty feedback field only shows a toast and starts nothing.
    assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
    ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Great app");
    click(feedback.button);
    Intent mail = shadowOf(feedback).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:feedback@example.com", mail.getDataString());
    // The mail goes out as ACTION_SENDTO to a mailto address, with the typed text as EXTRA_TEXT.
    assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));

    shadowOf(feedback.getApplication()).checkActivities(true);
    click(feedback.button);
    assertEquals("No application can open this", ShadowToast.getTextOfLatestToast());
    click(feedback.llBack);
    assertTrue(feedback.isFinishing());

    Activity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
    click(contact, R.id.ll_back);
    assertTrue(contact.isFinishing());
  }
}
