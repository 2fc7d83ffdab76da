/*
 * Feedback screen. ButterKnife binds the back row and the OK button and routes their clicks to
 * onViewClicked; OK hands the trimmed text to a mail app, with the feedback string as subject.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;

/**
 * Feedback screen: OK hands the typed text to the mail app, addressed to contact_email.
 */
public class FeedbackActivity extends BaseActivity {
  @BindView(R.id.ll_back) public LinearLayout llBack;
  @BindView(R.id.btn_ok) public Button button;

  /**
   * Looked up in initViews, which BaseActivity runs after ButterKnife.bind, so it is set before
   * any click can arrive.
   */
  public EditText etFeedback;

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, FeedbackActivity.class));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  public void initViews() {
    etFeedback = findViewById(R.id.et_feedback);
  }

  @OnClick({R.id.ll_back, R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.btn_ok:
        String text = etFeedback.getText().toString().trim();
        // Text that is empty after trimming only shows a toast; no intent starts.
        if (TextUtils.isEmpty(text)) {
          Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
          return;
        }
        // ACTION_SENDTO with a mailto URI lets only mail apps answer. With none installed,
        // startActivity throws and a toast shows instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
