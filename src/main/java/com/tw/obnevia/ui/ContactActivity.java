/*
 * Screen with a back row that closes it; AboutActivity reuses this back handling through
 * super.initViews.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;

/**
 * Shows the address to write to.
 */
public class ContactActivity extends BaseActivity {
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, ContactActivity.class));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_contact;
  }

  /**
   * A subclass that calls super needs ll_back in its own layout; otherwise findViewById returns
   * null and this line throws.
   */
  @Override
  public void initViews() {
    findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
