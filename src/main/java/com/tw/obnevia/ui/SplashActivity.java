/*
 * Runs the launch screen. On create it reads a stored consent flag. If the flag is unset, it shows
 * a consent panel with a checkbox, a start button and policy text with links. If the flag is set,
 * it goes straight to loading a splash ad. The checkbox toggles agreed and saves it right away,
 * and the start button does nothing until agreed is true. When the ad closes or fails to load,
 * jumpToMain is called; the jumped flag makes sure MainActivity is started and this screen
 * finished no more than once, and onDestroy releases the ad if one was created.
 */
package com.tw.obnevia.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tw.obnevia.MainActivity;
import com.tw.obnevia.R;

import java.util.Locale;

import unnamed.AdInfo;
import unnamed.AdLoadError;
import unnamed.PrefsHelper;
import unnamed.SplashAd;
import unnamed.SplashAdCallback;

public class SplashActivity extends AppCompatActivity implements SplashAdCallback {
  public Context activity;
  
  public FrameLayout bgFrame;
  
  public CardView startCard;
  
  public ImageView checkImage;
  
  /**
   * Null until loadSplashAd runs, which is why onDestroy checks it before calling destroy.
   */
  public SplashAd adView;
  
  /**
   * Mirrors the checkbox state and gates the start button.
   */
  public boolean agreed = false;
  
  /**
   * Set by the first jumpToMain call, so later callbacks do not start MainActivity a second time.
   */
  public boolean jumped = false;
  
  public LinearLayout logoLayout;
  
  public LinearLayout privacyLayout;
  
  public TextView privacyText;
  
  /**
   * finish() takes the splash screen off the back stack, so pressing back in MainActivity does not
   * return here.
   */
  public final void goToMain() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }
  
  /**
   * Sizes the ad container to the current screen and locks the orientation to the current
   * landscape or portrait family, still letting the sensor flip it. For example, in portrait at
   * 1080x1920 the container is 1080 by 1632 (1920 × 0.85).
   */
  public final void loadSplashAd() {
    FrameLayout frameLayout = findViewById(R.id.splash_ad_container);
    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
    int orientation = getResources().getConfiguration().orientation;
    // In landscape at 1920x1080 the ad box is 1728 by 1080.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      layoutParams.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.9D);
      layoutParams.height = getResources().getDisplayMetrics().heightPixels;
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      layoutParams.width = getResources().getDisplayMetrics().widthPixels;
      layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.85D);
    } else {
      // Any orientation other than landscape or portrait, such as undefined, is handled the same
      // way as portrait.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      layoutParams.width = getResources().getDisplayMetrics().widthPixels;
      layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.85D);
    } 
    // The activity is passed both as the host and as the SplashAdCallback. So onAdLoaded,
    // onAdClosed and onAdFailed on this class are the callbacks that drive what happens next.
    this.adView = new SplashAd(this, frameLayout, "YOUR_SPLASH_PLACEMENT_ID", null, this);
  }
  
  /**
   * Showing and clicking the ad change nothing here; only close and failure leave the screen.
   */
  @Override
  public void onAdShown(AdInfo info) {}
  
  @Override
  public void onAdClicked(AdInfo info) {}
  
  @Override
  public void onAdClosed(AdInfo info) {
    jumpToMain();
  }
  
  /**
   * Guards the move to the main screen: whichever callback arrives first wins, and later calls do
   * nothing.
   */
  public void jumpToMain() {
    if (!this.jumped) {
      this.jumped = true;
      goToMain();
    } 
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is set before setContentView so the inflated layout uses SplashThemeEnd.
    setTheme(R.style.SplashThemeEnd);
    setContentView(R.layout.activity_splash);
    this.privacyLayout = findViewById(R.id.ll_pravity);
    this.startCard = findViewById(R.id.cv_start);
    this.privacyText = findViewById(R.id.tv_privacy);
    this.checkImage = findViewById(R.id.iv_check);
    this.bgFrame = findViewById(R.id.fl_bg);
    this.logoLayout = findViewById(R.id.app_logo);
    // setupPrivacy runs after all the findViewById calls, because it uses every one of those
    // fields.
    setupPrivacy();
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.adView != null)
      this.adView.destroy(); 
  }
  
  @Override
  public void onAdLoaded() {}
  
  public void setupPrivacy() {
    this.activity = this;
    // The stored flag defaults to false, so a first run always shows the consent screen.
    boolean policyAgreed = PrefsHelper.getInstance(this).get("is_policy_agree", false);
    if (!policyAgreed) {
      this.bgFrame.setVisibility(View.VISIBLE);
      this.logoLayout.setVisibility(View.GONE);
      // policyAgreed is false on this path, so agreed also starts out false.
      this.agreed = policyAgreed;
      this.privacyLayout.setVisibility(View.VISIBLE);
      this.startCard.setVisibility(View.VISIBLE);
      this.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (!SplashActivity.this.agreed) {
                SplashActivity.this.checkImage.setImageResource(R.drawable.checkbox_check);
                SplashActivity.this.agreed = true;
              } else {
                SplashActivity.this.checkImage.setImageResource(R.drawable.checkbox_outline);
                SplashActivity.this.agreed = false;
              } 
              // The flag is written on every toggle, not only when start is tapped. So if the box
              // is left checked, the next launch skips the consent panel even if start was never
              // pressed.
              PrefsHelper.getInstance(SplashActivity.this).put("is_policy_agree", SplashActivity.this.agreed);
            }
          });
      this.startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Taps on start are ignored until the checkbox is checked.
              if (!SplashActivity.this.agreed)
                return; 
              SplashActivity.this.bgFrame.setVisibility(View.GONE);
              SplashActivity.this.logoLayout.setVisibility(View.VISIBLE);
              SplashActivity.this.loadSplashAd();
            }
          });
      // Only a default locale whose language code is exactly "zh" takes the two-link branch; every
      // other language gets one link.
      String language = Locale.getDefault().getLanguage();
      SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.privacy_title));
      // The span ranges are character offsets into privacy_title, so they depend on each
      // language's text. Non-Chinese locales get one link at [14, 28). Chinese gets two links, at
      // [8, 14) and [15, 21).
      if (!language.equals("zh")) {
        builder.setSpan(new ClickableSpan() {
              @Override
              public void onClick(View v) {
                try {
                  Intent intent = new Intent();
                  intent.setAction("android.intent.action.VIEW");
                  // Opens the privacy_site URL with ACTION_VIEW. If no installed app can handle
                  // it, startActivity throws ActivityNotFoundException, and the catch shows a
                  // toast instead of crashing.
                  intent.setData(Uri.parse(SplashActivity.this.getResources().getString(R.string.privacy_site)));
                  SplashActivity.this.startActivity(intent);
                  return;
                } catch (ActivityNotFoundException activityNotFoundException) {
                  Toast.makeText(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
                  activityNotFoundException.printStackTrace();
                  return;
                } 
              }
              
              @Override
              public void updateDrawState(TextPaint textPaint) {
                // Styles the link text: common_blute colour, underline and bold.
                textPaint.setColor(SplashActivity.this.getResources().getColor(R.color.common_blute));
                textPaint.setUnderlineText(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
              }
            },  14, 28, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans, and
        // the links would not respond.
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        this.privacyText.setText(builder);
      } else {
        builder.setSpan(new ClickableSpan() {
              @Override
              public void onClick(View v) {
                try {
                  Intent intent = new Intent();
                  intent.setAction("android.intent.action.VIEW");
                  intent.setData(Uri.parse(SplashActivity.this.getResources().getString(R.string.privacy_site)));
                  SplashActivity.this.startActivity(intent);
                  return;
                } catch (ActivityNotFoundException activityNotFoundException) {
                  Toast.makeText(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
                  activityNotFoundException.printStackTrace();
                  return;
                } 
              }
              
              @Override
              public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SplashActivity.this.getResources().getColor(R.color.common_blute));
                textPaint.setUnderlineText(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
              }
            },  8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickableSpan() {
              @Override
              public void onClick(View v) {
                try {
                  Intent intent = new Intent();
                  intent.setAction("android.intent.action.VIEW");
                  // The second Chinese link opens user_site instead of privacy_site.
                  intent.setData(Uri.parse(SplashActivity.this.getResources().getString(R.string.user_site)));
                  SplashActivity.this.startActivity(intent);
                  return;
                } catch (ActivityNotFoundException activityNotFoundException) {
                  Toast.makeText(SplashActivity.this, SplashActivity.this.getResources().getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
                  activityNotFoundException.printStackTrace();
                  return;
                } 
              }
              
              @Override
              public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(SplashActivity.this.getResources().getColor(R.color.common_blute));
                textPaint.setUnderlineText(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
              }
            },  15, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        this.privacyText.setText(builder);
      } 
    } else {
      // Consent is already stored, so the panel is skipped and the ad loads right away.
      this.bgFrame.setVisibility(View.GONE);
      this.logoLayout.setVisibility(View.VISIBLE);
      loadSplashAd();
    } 
  }
  
  @Override
  public void onAdFailed(AdLoadError error) {
    jumpToMain();
  }
}
