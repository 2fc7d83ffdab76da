package com.tw.commonlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tw.commonlib.R;

import unnamed.ToastUtils;

/**
 * Base of the app's screens. onCreate sets the window up, shows getLayoutId(), binds it with
 * ButterKnife, then runs the init steps in this order: initParams, initData, initData(bundle),
 * initView, initViews, initLogic.
 */
public abstract class BaseActivity extends AppCompatActivity {
  public Activity activity;

  public Context currentContext;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.activity = this;
    this.currentContext = this;
    ToastUtils.context = getApplicationContext();
    setupWindow(bundle);
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    initParams(getIntent().getExtras());
    initData();
    initData(bundle);
    initView();
    initViews();
    initLogic();
  }

  public abstract int getLayoutId();

  public void setupWindow(Bundle bundle) {}

  public void initParams(Bundle params) {}

  public void initData() {}

  public void initData(Bundle bundle) {}

  public void initView() {}

  public void initViews() {}

  public void initLogic() {}

  /**
   * A dialog with a spinner and message; it is not shown yet.
   */
  public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
    Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_loading);
    ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
    dialog.setCancelable(cancelable);
    return dialog;
  }

  public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
    return createLoadingDialog(context, message, cancelable);
  }

  public static Dialog createLoadingDialogByRes(Context context, int messageId, boolean cancelable) {
    return createLoadingDialog(context, context.getString(messageId), cancelable);
  }
}
