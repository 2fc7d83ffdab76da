/*
 * Robolectric tests for the first-run consent on SplashActivity. The agreement is stored in
 * PrefsHelper under is_policy_agree. Until the box is ticked, start does nothing. Once ticked,
 * start hides the consent frame, opens MainActivity and finishes. A later ad-closed callback must
 * not open MainActivity a second time. A splash built after agreement skips consent and shows the
 * logo before moving on.
 */
package com.tw.obnevia;

import static com.tw.obnevia.Support.click;
import static com.tw.obnevia.Support.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tw.obnevia.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  @Test
  public void firstRunAsksConsentThenOpensMainOnce() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(View.VISIBLE, splash.privacyLayout.getVisibility());
    assertEquals(View.VISIBLE, splash.startCard.getVisibility());
    assertEquals(View.GONE, splash.logoLayout.getVisibility());
    assertEquals("I've read the Privacy Policy and agree to it.", splash.privacyText.getText().toString());

    click(splash.startCard);
    // Before consent, start neither creates an ad view nor starts any activity.
    assertNull(splash.adView);
    assertNull(shadowOf(splash).getNextStartedActivity());

    click(splash.checkImage);
    // Ticking the box stores the agreement right away, before start is tapped.
    assertTrue(PrefsHelper.getInstance(splash).get("is_policy_agree", false));
    click(splash.startCard);
    assertEquals(View.GONE, splash.bgFrame.getVisibility());
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // By now MainActivity has already been started, so this call must start nothing.
    splash.onAdClosed(null);
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void untickingWithdrawsConsent() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    click(splash.checkImage);
    click(splash.checkImage);
    // The read's default is true, so a missing key cannot pass. The second tick must store false.
    assertFalse(PrefsHelper.getInstance(splash).get("is_policy_agree", true));
    click(splash.startCard);
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void laterStartSkipsConsent() {
    SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The stored flag outlives the activity, and the second splash reads it during setup.
    PrefsHelper.getInstance(first).put("is_policy_agree", true);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(View.GONE, splash.bgFrame.getVisibility());
    assertEquals(View.VISIBLE, splash.logoLayout.getVisibility());
    // Opening MainActivity waits on the main looper, so nothing has started until it is idled.
    idle();
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
  }
}
