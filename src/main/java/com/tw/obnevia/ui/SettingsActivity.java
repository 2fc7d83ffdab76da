/*
 * Runs the settings screen: it shows the app's cache size, clears the cache on request, and routes
 * the other rows to the feedback, contact and about screens or to the privacy URL. onViewClicked
 * dispatches on the clicked view's id. The cache row refreshes the size label once CacheUtils
 * reports that clearing has finished.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;

import unnamed.CacheUtils;
import unnamed.OnFinishedListener;
import unnamed.StatusBarUtils;

public class SettingsActivity extends BaseActivity {

  @BindView(R.id.ll_back) public LinearLayout llBack;
  @BindView(R.id.tv_feedback) public TextView tvFeedback;
  @BindView(R.id.tv_cache) public TextView tvCache;
  @BindView(R.id.tv_right) public TextView tvRight;
  @BindView(R.id.tv_about) public TextView tvAbout;
  @BindView(R.id.ll_settings) public LinearLayout llSettings;
  @BindView(R.id.ll_top) public RelativeLayout llTop;
  @BindView(R.id.fl_top) public FrameLayout flTop;
  @BindView(R.id.banner_flipper) public ViewFlipper bannerFlipper;

  /**
   * Set in initParams and used to create the cache dialog.
   */
  public Context context;
  public Dialog cacheDialog;

  @Override
  public void initParams(Bundle params) {
    context = this;
  }


  @Override
  public void initData() {
     // Reads the size as text from CacheUtils, so the label shows whatever format it returns.
     showCacheSize();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  public void initView() {
    StatusBarUtils.setTranslucent(this);
    StatusBarUtils.fitTopView(this, flTop);
    StatusBarUtils.setLightStatusBar(this);
  }

  public final void showCacheSize() {
    tvCache.setText(CacheUtils.getTotalCacheSize(this));
  }

  /**
   * tv_contact and ll_cache get click handling without a bound field of their own.
   */
  @OnClick({R.id.ll_back, R.id.tv_feedback, R.id.tv_contact, R.id.ll_cache,
          R.id.tv_right, R.id.tv_about})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.tv_feedback:
        FeedbackActivity.start(this);
        break;
      case R.id.tv_contact:
        ContactActivity.start(this);
        break;
      case R.id.ll_cache:
        // The dialog is dismissed only in the clear callback, after the size label has been
        // refreshed.
        cacheDialog = createLoadingDialogByRes(context, R.string.cache_clear, false);
        cacheDialog.show();
        CacheUtils.clearAllCache(this, new OnFinishedListener() {
          @Override
          public void onFinished() {
            showCacheSize();
            cacheDialog.dismiss();
          }
        });
        break;
      case R.id.tv_right:
          // Opens the privacy URL from resources in any app that handles VIEW; when none exists a
          // toast is shown and the exception is logged instead of crashing.
          try {
              Intent intent = new Intent();
              intent.setAction("android.intent.action.VIEW");
              Uri url = Uri.parse(getResources().getString(R.string.privacy_site));
              intent.setData(url);
              startActivity(intent);
          } catch (ActivityNotFoundException e) {
              Toast.makeText(SettingsActivity.this,
                      getResources().getString(R.string.application_not_found),
                      Toast.LENGTH_SHORT).show();
              e.printStackTrace();
          }

        break;
      case R.id.tv_about:
        AboutActivity.start(this);
        break;
    }
  }

  /**
   * Launches the screen from any activity with no extras.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, SettingsActivity.class);
    activity.startActivity(intent);
  }
}
