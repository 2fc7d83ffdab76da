/*
 * Robolectric tests that open TranslateResultActivity with a fixed spaced text and a chosen
 * unspaced text, then poll with waitFor until the background translation or its toast arrives.
 * Expected answers such as "[en] 你好世界" follow TranslateServer's form of the target code in
 * brackets before the text, so they show which text was sent and which target was used. The error
 * tests point the static TranslateClient.translateUrl elsewhere. They restore it in finally, since
 * other tests read the same static field.
 */
package com.tw.obnevia;

import static com.tw.obnevia.Support.click;
import static com.tw.obnevia.Support.pick;
import static com.tw.obnevia.Support.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Intent;

import com.tw.obnevia.ui.TranslateResultActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.TranslateServer;
import unnamed.TranslateClient;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
  @Before
  public void setUp() throws Exception {
    Support.prepare();
  }

  /**
   * setup() runs the activity through its start-up lifecycle, so it has already begun the first
   * translation when the test receives it. space_text is always the same two lines; only
   * no_space_text varies between tests.
   */
  static TranslateResultActivity open(String noSpaceText) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateResultActivity.class)
        .putExtra("space_text", "你好\n世界\n").putExtra("no_space_text", noSpaceText);
    return Robolectric.buildActivity(TranslateResultActivity.class, intent).setup().get();
  }

  static String translation(TranslateResultActivity activity) {
    return activity.etFcontent.getText().toString();
  }

  @Test
  public void openTranslatesToEnglish() {
    TranslateResultActivity activity = open("你好世界");
    // etContent shows the spaced text, while the expected translation below is of the unspaced
    // text.
    assertEquals("你好\n世界\n", activity.etContent.getText().toString());
    // The translation finishes off the test thread, so the test polls rather than asserting at
    // once.
    waitFor(() -> !translation(activity).isEmpty());
    assertEquals("[en] 你好世界", translation(activity));
    assertFalse(activity.loadingDialog.isShowing());

    ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
    // Each copy icon replaces the primary clip. The second check proves that ivChiCopy copies the
    // spaced etContent text, not the unspaced extra.
    click(activity.ivForCopy);
    assertEquals("[en] 你好世界", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    click(activity.ivChiCopy);
    assertEquals("你好\n世界\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void chosenPairTranslatesAgain() {
    TranslateResultActivity activity = open("你好世界");
    waitFor(() -> !translation(activity).isEmpty());
    click(activity.tvLanguage);
    // The picker offers exactly the translate_languages array resource, in the same order.
    assertArrayEquals(activity.getResources().getStringArray(R.array.translate_languages), activity.languages);
    // Choosing a pair both relabels tvLanguage and starts a new translation, which shows as the
    // [jp] prefix.
    pick("中文->日文");
    assertEquals("中文->日文", activity.tvLanguage.getText().toString());
    waitFor(() -> translation(activity).startsWith("[jp]"));
    assertEquals("[jp] 你好世界", translation(activity));

    // The label is set directly, bypassing the picker. The tvTranslate click must therefore read
    // the target from tvLanguage's text and the source from etContent without its line break:
    // "再见\n朋友" comes back as "[de] 再见朋友".
    activity.etContent.setText("再见\n朋友");
    activity.tvLanguage.setText("中文->德文");
    click(activity.tvTranslate);
    waitFor(() -> translation(activity).startsWith("[de]"));
    assertEquals("[de] 再见朋友", translation(activity));
  }

  @Test
  public void errorCodeShowsItsMessage() {
    // An empty unspaced text must end in the "Nothing to translate" toast and must still close the
    // loading dialog.
    TranslateResultActivity empty = open("");
    waitFor(() -> "Nothing to translate".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(empty.loadingDialog.isShowing());

    String address = TranslateClient.translateUrl;
    // Nothing is expected to accept connections on loopback port 9, so the request fails and the
    // activity shows its time-out message.
    TranslateClient.translateUrl = "http://127.0.0.1:9/closed";
    try {
      TranslateResultActivity down = open("你好");
      waitFor(() -> "Translation timed out, please try again".equals(ShadowToast.getTextOfLatestToast()));
      assertFalse(down.loadingDialog.isShowing());
    } finally {
      TranslateClient.translateUrl = address;
    }
  }

  @Test
  public void wrongKeyIsRefusedAndOnlyClosesTheDialog() throws Exception {
    // This second server knows the app's id but a different key, so every sign the app computes
    // with its own key is refused.
    HttpServer otherAccount = TranslateServer.start(18083, "YOUR_TRANSLATE_APP_ID", "another key");
    String address = TranslateClient.translateUrl;
    TranslateClient.translateUrl = "http://127.0.0.1:18083/api/trans/vip/translate";
    try {
      // translate returns the raw JSON body, so the server's Invalid Sign error (54001) is visible
      // exactly as sent.
      assertEquals("{\"error_code\":54001,\"error_msg\":\"Invalid Sign\"}",
          new TranslateClient("YOUR_TRANSLATE_APP_ID", "YOUR_TRANSLATE_SECRET_KEY").translate("你好", "auto", "en"));
      TranslateResultActivity activity = open("你好");
      // Unlike the cases above, this refusal shows no toast and leaves the translation empty;
      // closing the dialog is its only visible effect.
      waitFor(() -> !activity.loadingDialog.isShowing());
      assertEquals("", translation(activity));
      assertNull(ShadowToast.getLatestToast());
    } finally {
      TranslateClient.translateUrl = address;
      otherAccount.stop(0);
    }
  }
}
