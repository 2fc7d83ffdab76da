/*
 * Adds to the contact screen's back row the installed version name, shown in tv_version through
 * the version format string.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.tw.obnevia.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends ContactActivity {
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, AboutActivity.class));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  public void initViews() {
    super.initViews();
    // The app's own package is looked up here; on NameNotFoundException only the trace is logged,
    // and tv_version keeps its layout text.
    try {
      String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, version));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }
}
