/*
 * Shows recognised text and its translation. The launching intent carries two versions of the
 * text: one is shown in the editable source box and the other is sent straight to translation.
 * requestTranslation shows a loading dialog, runs the translation client on a background task and
 * parses the JSON reply. It then posts to the handler: what 1 carries the translated string into
 * the result box, and -1 only closes the dialog. The language pair lives in fromLang and toLang,
 * which applyLanguagePair sets from the selector's label before each new translation.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;
import com.tw.obnevia.models.Identify.TranslateBean;

import unnamed.JsonUtils;
import unnamed.OnItemSelectedListener;
import unnamed.PopupDialog;
import unnamed.TaskRunner;
import unnamed.ToastUtils;
import unnamed.TranslateClient;

public class TranslateResultActivity extends BaseActivity {
  /**
   * Read by the background task when it runs, and changed on the UI thread by applyLanguagePair
   * and initViews.
   */
  public String fromLang;
  
  /**
   * Labels from R.array.translate_languages that the popup lists. A label with no matching case in
   * applyLanguagePair leaves the current pair unchanged.
   */
  public String[] languages;
  
  public String toLang;
  
  @BindView(R.id.et_content)
  public EditText etContent;
  
  @BindView(R.id.et_fcontent)
  public EditText etFcontent;
  
  @BindView(R.id.iv_chi_copy)
  public ImageView ivChiCopy;
  
  @BindView(R.id.iv_for_copy)
  public ImageView ivForCopy;
  
  @BindView(R.id.ll_back)
  public LinearLayout llBack;
  
  @BindView(R.id.tv_language)
  public TextView tvLanguage;
  
  @BindView(R.id.tv_translate)
  public TextView tvTranslate;
  
  public Dialog loadingDialog;
  
  /**
   * Created as a field while the activity is built, so it uses that thread's looper. The
   * background task posts here, and the views are changed only from this callback. Message codes:
   * 1 means a result and -1 means failure; any other code is consumed and ignored.
   */
  public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
          if (message.what != -1) {
            if (message.what == 1) {
              TranslateResultActivity.this.etFcontent.setText((String)message.obj);
              TranslateResultActivity.this.hideLoadingDialog();
            } 
          } else {
            TranslateResultActivity.this.hideLoadingDialog();
          } 
          return true;
        }
      });
  
  /**
   * Maps a selector label to source and target codes. For example, "英文->中文" gives en to zh. The
   * auto-detect label breaks out of the switch and sets auto to en. An unknown label returns early
   * and keeps the previous pair.
   */
  public final void applyLanguagePair(String languagePair) {
    switch (languagePair) {
      default:
        return;
      case "日文->中文":
        this.fromLang = "jp";
        this.toLang = "zh";
        return;
      case "中文->日文":
        this.fromLang = "zh";
        this.toLang = "jp";
        return;
      case "德文->中文":
        this.fromLang = "de";
        this.toLang = "zh";
        return;
      case "中文->德文":
        this.fromLang = "zh";
        this.toLang = "de";
        return;
      case "西班牙文->中文":
        this.fromLang = "spa";
        this.toLang = "zh";
        return;
      case "中文->西班牙文":
        this.fromLang = "zh";
        this.toLang = "spa";
        return;
      case "韩文->中文":
        this.fromLang = "kor";
        this.toLang = "zh";
        return;
      case "中文->韩文":
        this.fromLang = "zh";
        this.toLang = "kor";
        return;
      case "英文->中文":
        this.fromLang = "en";
        this.toLang = "zh";
        return;
      case "中文->繁体中文":
        this.fromLang = "zh";
        this.toLang = "cht";
        return;
      case "中文->英文":
        this.fromLang = "zh";
        this.toLang = "en";
        return;
      case "自动检测语言":
        break;
    } 
    this.fromLang = "auto";
    this.toLang = "en";
  }
  
  public final void copyToClipboard(String text) {
    // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
    ClipboardManager clipboardManager = (ClipboardManager)getSystemService("clipboard");
    clipboardManager.setPrimaryClip(ClipData.newPlainText("identify text", text));
    ToastUtils.showText("复制成功");
  }
  
  public final void hideLoadingDialog() {
    // Dismisses the dialog only while its owner activity is alive, so a reply that arrives after
    // the user has left does not touch a window that is gone.
    Activity activity = this.loadingDialog.getOwnerActivity();
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
      if (this.loadingDialog != null && this.loadingDialog.isShowing())
        this.loadingDialog.dismiss(); 
    } 
  }
  
  public final void requestTranslation(final String text) {
    // initViews normally creates the dialog already; this creates it lazily only if it is still
    // null.
    if (this.loadingDialog == null)
      this.loadingDialog = createProgressDialog(this.activity, "翻译中...", false); 
    // Setting the owner gives hideLoadingDialog an activity to check before dismissing.
    this.loadingDialog.setOwnerActivity(this);
    this.loadingDialog.show();
    // The network call and JSON parsing run off the main thread; results return only through the
    // handler.
    TaskRunner.runInBackground(new Runnable() {
          @Override
          public void run() {
            TranslateClient client = new TranslateClient("YOUR_TRANSLATE_APP_ID", "YOUR_TRANSLATE_SECRET_KEY");
            // fromLang and toLang are read when the task runs, not when it was queued.
            String json = client.translate(text, TranslateResultActivity.this.fromLang, TranslateResultActivity.this.toLang);
            TranslateBean translateBean = JsonUtils.fromJson(json, TranslateBean.class);
            // Codes 0 and 52000 fall through to the success path. Each listed error code closes
            // the dialog and shows its own message, and any unlisted code only closes the dialog.
            // removeMessages before each send means no more than one pending -1 message stays in
            // the queue.
            switch (translateBean.getError_code()) {
              default:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                return;
              case 58001:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_no_support);
                return;
              case 54005:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_query_long);
                return;
              case 54004:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_remain);
                return;
              case 54003:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_limited);
                return;
              case 54000:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_param_empty);
                return;
              case 52003:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_unauthor);
                return;
              case 52002:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_system_error);
                return;
              case 52000:
              case 0:
                break;
              case 52001:
                handler.removeMessages(-1);
                handler.sendEmptyMessage(-1);
                ToastUtils.showRes(R.string.error_code_time_out);
                return;
            } 
            // Only the first trans_result entry is shown; any later entries are not shown.
            String dst = translateBean.getTrans_result().get(0).getDst();
            Message message = new Message();
            message.what = 1;
            message.obj = dst;
            // Any earlier result still waiting in the queue is dropped, so only this newest one is
            // delivered.
            handler.removeMessages(1);
            handler.sendMessage(message);
          }
        });
  }
  
  /**
   * Extras are read back in initViews under the same keys. Note the order: spaceText is the second
   * argument, and noSpaceText is the third.
   */
  public static void start(Activity activity, String spaceText, String noSpaceText) {
    Intent intent = new Intent(activity, TranslateResultActivity.class);
    intent.putExtra("no_space_text", noSpaceText);
    intent.putExtra("space_text", spaceText);
    activity.startActivity(intent);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_translate_result;
  }
  
  @Override
  public void initData(Bundle bundle) {}
  
  @Override
  public void initLogic() {}
  
  @Override
  public void initViews() {
    // Created here with the translate_ing text and reused by every requestTranslation call.
    this.loadingDialog = createProgressDialog(this.activity, getResources().getString(R.string.translate_ing), false);
    String noSpaceText = getIntent().getStringExtra("no_space_text");
    String spaceText = getIntent().getStringExtra("space_text");
    // The source box shows the spaced text, but the first translation is of the no-space text.
    this.etContent.setText(spaceText);
    this.languages = getResources().getStringArray(R.array.translate_languages);
    // The starting pair is auto to en, the same pair the auto-detect label sets.
    this.fromLang = "auto";
    this.toLang = "en";
    requestTranslation(noSpaceText);
  }
  
  @OnClick({R.id.ll_back, R.id.iv_chi_copy, R.id.tv_language, R.id.tv_translate, R.id.iv_for_copy})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      default:
        return;
      case R.id.tv_translate:
        applyLanguagePair(this.tvLanguage.getText().toString().trim());
        // Newlines are removed and the text trimmed before sending. For example, " a\nb " becomes
        // "ab".
        requestTranslation(this.etContent.getText().toString().replace("\n", "").trim());
        return;
      case R.id.ll_back:
        finish();
        return;
      case R.id.iv_for_copy:
        copyToClipboard(this.etFcontent.getText().toString());
        return;
      case R.id.iv_chi_copy:
        copyToClipboard(this.etContent.getText().toString());
        return;
      case R.id.tv_language:
        break;
    } 
    // tv_language breaks out of the switch to open the language list.
    PopupDialog.Builder builder = new PopupDialog.Builder(this);
    builder.setMaxHeight(800);
    builder.setCancelable(true);
    builder.asList("", this.languages, null, 0, new OnItemSelectedListener() {
          @Override
          public void onItemSelected(int position, String text) {
            tvLanguage.setText(text);
            applyLanguagePair(text);
            requestTranslation(etContent.getText().toString().replace("\n", "").trim());
          }
        }).show();
  }
}
