/*
 * Shows text recognized from images and lets the user copy it, proofread it against the image,
 * translate, save or share it. initData picks a source by resultType: a camera photo or a single
 * gallery photo is sent once through RequestManager and laid out by setWordsResult, several
 * gallery photos are sent one after another through recognizeNextImage and appendPage, and history
 * content is shown as passed in. Recognized text collects in two buffers: displayText, with line
 * breaks and page markers for the editor and translation, and plainText, with the words run
 * together. Saving writes the editor text on a background thread and reports back through handler,
 * which either toasts or goes on to shareResult.
 */
package com.tw.obnevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.tw.commonlib.base.BaseActivity;
import com.tw.obnevia.R;
import com.tw.obnevia.models.Identify.IdentifyBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdErrorInfo;
import unnamed.AdInfo;
import unnamed.FilePathUtils;
import com.bumptech.glide.Glide;
import unnamed.InterstitialAdCallback;
import unnamed.InterstitialAdManager;
import unnamed.JsonUtils;
import unnamed.OnSelectListener;
import unnamed.PopupDialog;
import unnamed.RequestManager;
import unnamed.TaskRunner;
import unnamed.TextFileUtils;
import unnamed.ToastUtils;

public class IdentifyResultActivity extends BaseActivity {

  public final String className = IdentifyResultActivity.class.getName();
  @BindView(R.id.ll_back) public LinearLayout llBack;
  @BindView(R.id.ll_save) public LinearLayout llSave;
  @BindView(R.id.et_content) public EditText etContent;
  @BindView(R.id.sv_view) public ScrollView svView;
  @BindView(R.id.iv_image) public ImageView ivImage;
  @BindView(R.id.tv_copy) public TextView tvCopy;
  @BindView(R.id.tv_check) public TextView tvCheck;
  @BindView(R.id.tv_translate) public TextView tvTranslate;
  @BindView(R.id.tv_share) public TextView tvShare;

  public String imagePath;
  /**
   * Text for the editor and translation: one recognized line per line, plus page headers and
   * separators in the multi-image case.
   */
  public StringBuffer displayText;
  /**
   * The recognized words with no separators between them; translation receives it alongside
   * displayText.
   */
  public StringBuffer plainText;
  public String[] shareTypes;
  /**
   * Result of the last write in saveText; handler and shareResult read it after the background
   * write finishes.
   */
  public File savedFile;
  /**
   * Replaced by every new recognition or save, so dismissDialog only closes the latest dialog.
   */
  public Dialog loadingDialog;
  public List<String> imagePaths = new ArrayList<>();
  // 0表示是拍照传过来的图片，1表示是相册传过来的图片，2表示历史记录传过来的图片
  public int resultType = -1;
  public InterstitialAdManager interstitialAd;
  /**
   * Index of the gallery image being recognized: -1 until the multi-image flow starts at 0, and
   * equal to imagePaths.size() once every page has succeeded.
   */
  public int currentIndex = -1;

  public Drawable proofreadPressedIcon;
  public Drawable proofreadIcon;
  /**
   * Background saves post here so the dialog and toast run on the main thread: 1 means save done,
   * 2 means save done and now share; savedFile is null when the write failed.
   */
  public Handler handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(@NonNull Message message) {
          // Any other code is ignored but still reported as handled.
          switch (message.what) {
              case 1:
                  dismissDialog();
                  ToastUtils.showText(getResources().getString(savedFile != null ? R.string.success_save : R.string.fail_save));
                  break;
              case 2:
                  dismissDialog();
                  shareResult();
                  break;
          }
          return true;
      }
  });

  @Override
  public void initParams(Bundle params) {
    // -1 when the extra is absent; initData then matches no branch, the editor stays empty and
    // every action but back returns early.
    resultType = getIntent().getIntExtra("keyOfResultType", -1);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_identify_result;
  }

  @Override
  public void initData() {
    displayText = new StringBuffer();
    plainText = new StringBuffer();
    shareTypes = getResources().getStringArray(R.array.share_type);
    // The camera and single-gallery paths make one request each; on error only a toast is shown
    // and the editor stays empty.
    if (resultType == 0) {
      imagePath = getIntent().getStringExtra("keyOfCameraPhotoPath");
      loadingDialog = createLoadingDialog(currentContext, getResources().getString(R.string.identify_ing), false);
      loadingDialog.setOwnerActivity(this);
      loadingDialog.show();
      RequestManager.getIdentifiedWordsByLocalPath(this, imagePath, new RequestManager.Callback() {
          @Override
          public void onSuccess(String result) {
              IdentifyBean bean = JsonUtils.fromJson(result, IdentifyBean.class);
              setWordsResult(bean.getWords_result());
              dismissDialog();
          }

          @Override
          public void onError(String msg) {
              ToastUtils.showText(msg);
              dismissDialog();
          }
      });
    } else if (resultType == 2) {
      imagePath = getIntent().getStringExtra("keyOfHistoryPhotoPath");
      displayText.append(getIntent().getStringExtra("keyOfHistoryPhotoContent"));
      // Example: content "ab\ncd\n" gives plainText "abcd".
      plainText.append(displayText.toString().replaceAll("\n", ""));
      showHistoryContent();
    } else if (resultType == 1) {
      imagePaths = getIntent().getStringArrayListExtra("keyOfGallaryPhotoPath");
      loadingDialog = createLoadingDialog(currentContext, getResources().getString(R.string.identify_ing), false);
      loadingDialog.setOwnerActivity(this);
      loadingDialog.show();
      if (imagePaths.size() == 1) {
        imagePath = imagePaths.get(0);
        RequestManager.getIdentifiedWordsByLocalPath(this, imagePath, new RequestManager.Callback() {
            @Override
            public void onSuccess(String result) {
                IdentifyBean bean = JsonUtils.fromJson(result, IdentifyBean.class);
                setWordsResult(bean.getWords_result());
                dismissDialog();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                dismissDialog();
            }
        });
      } else if (imagePaths.size() > 1) {
        // The first page's name is the one a save takes.
        imagePath = imagePaths.get(0);
        if (imagePaths != null && imagePaths.size() > 0) {
          // Moves from -1 to 0 before the first request, because recognizeNextImage reads
          // imagePaths.get(currentIndex).
          currentIndex ++;
          recognizeNextImage();
        }
      }
    }
  }

  @Override
  public void initView() {
    // Loaded once so the check toggle and resetCheckState can swap between them without reloading.
    proofreadPressedIcon = getResources().getDrawable(R.drawable.result_proofread_prs);
    proofreadIcon = getResources().getDrawable(R.drawable.result_proofread);
    showInterstitialAd();
  }

  /**
   * Requests pages strictly one at a time and appends them in order, chaining the next request
   * from each success. Example with three paths: indices 0, 1 and 2 are sent in turn; after page 2
   * succeeds the editor is filled and the dialog dismissed, currentIndex becomes 3, equal to the
   * size, and the chain stops. An error toasts, dismisses the dialog and ends the chain, and since
   * the editor is only filled after the last page, it stays unset.
   */
  public final void recognizeNextImage() {
      RequestManager.getIdentifiedWordsByLocalPath(this, imagePaths.get(currentIndex), new RequestManager.Callback() {
          @Override
          public void onSuccess(String result) {
              IdentifyBean bean = JsonUtils.fromJson(result, IdentifyBean.class);
              appendPage(bean.getWords_result());
              if (currentIndex == imagePaths.size() - 1) {
                  etContent.setText(displayText.toString());
                  dismissDialog();
              }
              currentIndex ++;
              if (currentIndex == imagePaths.size())
                  return;
              recognizeNextImage();
          }

          @Override
          public void onError(String msg) {
              ToastUtils.showText(msg);
              dismissDialog();
          }
      });
  }

  /**
   * Builds the interstitial manager and shows an ad at once if one is already loaded, otherwise
   * starts a load; onAdClose starts loading another one.
   */
  public final void showInterstitialAd() {
    interstitialAd = new InterstitialAdManager(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
    interstitialAd.setAdListener(new InterstitialAdCallback() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onVideoError(AdErrorInfo e) {
        }

        @Override
        public void onLoadFail(AdErrorInfo e) {
            //广告加载失败
        }

        @Override
        public void onAdClicked(AdInfo ad) {
        }

        @Override
        public void onAdClose(AdInfo ad) {
            // load the next ad
            interstitialAd.load();
        }

        @Override
        public void onAdShow(AdInfo ad) {
            ad.getNetworkName();
            ad.getCurrency();
            ad.getAdFormat();
            ad.getAdSourceId();
            ad.getEcpm();
            ad.getPlacementId();
        }

        @Override
        public void onVideoEnd(AdInfo ad) {
        }

        @Override
        public void onVideoStart(AdInfo ad) {
        }
    });
    if (interstitialAd.isAdReady()) {
        interstitialAd.show(this);
    } else {
        interstitialAd.load();
    }
  }

  /**
   * Closes the dialog only while it is showing and while its owner activity is neither finishing
   * nor destroyed; every flow sets the owner before show so getOwnerActivity finds it.
   */
  public final void dismissDialog() {
      Activity dialogOwner = loadingDialog.getOwnerActivity();
      if (dialogOwner != null &&
              !dialogOwner.isDestroyed() && !dialogOwner.isFinishing()) {
          if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
          }
      }
  }

  public final void shareResult() {
    Uri fileUri;
    Intent shareIntent = new Intent();
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        fileUri = FileProvider.getUriForFile(IdentifyResultActivity.this,
                getApplicationContext().getPackageName() + ".fileprovider", savedFile);
      } else {
        fileUri = Uri.fromFile(savedFile);
      }
      // 设置uri读取权限
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // 设置分享行为
      shareIntent.setAction(Intent.ACTION_SEND);
      // 设置分享内容
      shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
      shareIntent.setType("text/plain");
      startActivity(Intent.createChooser(shareIntent, "Share Identify Files..."));
    } catch (Exception e) {
      ToastUtils.showText(getResources().getString(R.string.fail_share));
    }
  }

  @OnClick({R.id.ll_back, R.id.ll_save, R.id.tv_copy, R.id.tv_check,
          R.id.tv_translate, R.id.tv_share})
  public void onViewClicked(View view) {
    // Every action except back returns early when the editor is empty, so nothing is saved,
    // copied, checked, translated or shared without text.
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.ll_save:
          if (TextUtils.isEmpty(etContent.getText().toString())) return;
          saveText(false);
        break;
      case R.id.tv_copy:
          if (TextUtils.isEmpty(etContent.getText().toString())) return;
          // Copy, translate and share first hide the proofreading image and restore the check
          // button's normal look.
          resetCheckState();
        ClipboardManager myClipboard = (ClipboardManager)getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("identify text", etContent.getText().toString());
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showText(getResources().getString(R.string.success_copy));
        break;
      case R.id.tv_check:
          if (TextUtils.isEmpty(etContent.getText().toString())) return;
          // Proofreading shows one image, so it is refused when several gallery photos were
          // recognized.
          if (resultType == 1 && imagePaths.size() > 1) {
              ToastUtils.showText("多图无法校验");
              return;
          }
          // true表示点击后状态为开启，false表示点击后状态为关闭
          boolean checkOrCancel = ivImage.getVisibility() != View.VISIBLE;
        // Example: the image is hidden, so checkOrCancel is true, giving the pressed icon, blue
        // text and a visible image; the next tap reverses all three.
        tvCheck.setCompoundDrawablesWithIntrinsicBounds(null,
                checkOrCancel ? proofreadPressedIcon : proofreadIcon, null, null);
        tvCheck.setTextColor(getResources().getColor(checkOrCancel ?
                R.color.icon_blue : R.color.common_font_color));
        ivImage.setVisibility(checkOrCancel ? View.VISIBLE : View.GONE);
          // The image is loaded on every tap, including the tap that hides it.
          Glide.
                  with(currentContext).
                  load(imagePath).
                  into(ivImage);
        break;
      case R.id.tv_translate:
        if (TextUtils.isEmpty(etContent.getText().toString())) return;
          resetCheckState();
        // Both buffers are passed, not the editor text, so edits made in etContent do not reach
        // translation.
        TranslateResultActivity.start(this, displayText.toString(), plainText.toString());
        break;
      case R.id.tv_share:
          if (TextUtils.isEmpty(etContent.getText().toString())) return;
          resetCheckState();
          PopupDialog.Builder builder =new PopupDialog.Builder(this);
          builder.setMaxHeight(800);
          builder.setDismissOnTouchOutside(true);
          // Position 1 only shows a toast; any other choice saves the editor text and then shares
          // the saved file through handler code 2.
          builder.asBottomList(getResources().getString(R.string.share_title), shareTypes, null, 0, new OnSelectListener() {
              @Override
              public void onSelect(int position, String text) {
                  if (position == 1) {
                      Toast.makeText(IdentifyResultActivity.this,
                              getResources().getString(R.string.mutipule_select), Toast.LENGTH_SHORT).show();
                  } else {
                      saveText(true);
                  }
              }
          }).show();
        break;
    }
  }

  public final void resetCheckState() {
      ivImage.setVisibility(View.GONE);
      tvCheck.setCompoundDrawablesWithIntrinsicBounds(null, proofreadIcon, null, null);
      tvCheck.setTextColor(getResources().getColor(R.color.common_font_color));
  }

  /**
   * Used for history content, which arrives already formatted.
   */
  public final void showHistoryContent(){
    etContent.setText(displayText.toString());
  }

  /**
   * Appends each recognized line to both buffers, with a newline after it only in displayText,
   * then shows displayText. Example: words "ab" and "cd" give displayText "ab\ncd\n" and plainText
   * "abcd". A null or empty list still sets the editor, to whatever displayText already holds.
   */
  public final void setWordsResult(List<IdentifyBean.WordBean> words_result_list) {
      if (words_result_list != null && words_result_list.size() > 0) {
          for (int i = 0; i < words_result_list.size(); i++) {
              String word = words_result_list.get(i).getWords();
              // 显示在UI上的，换行显示
              displayText.append(word);
              // 不带任何标签的文本
              plainText.append(word);
              displayText.append("\n");
          }
      }
      etContent.setText(displayText.toString());
  }

  /**
   * Wraps one page of the multi-image result in a header and a closing separator that both carry
   * the 1-based page number currentIndex + 1, so it must run before currentIndex advances.
   * plainText gets only the words, with no page markers or breaks between pages.
   */
  public final void appendPage(List<IdentifyBean.WordBean> words_result_list) {
      displayText.append("第" + (currentIndex + 1) + "张:");
      displayText.append("\n");
      displayText.append("\n");
      if (words_result_list != null && words_result_list.size() > 0) {
          for (int i = 0; i < words_result_list.size(); i++) {
              String word = words_result_list.get(i).getWords();
              // 显示在UI上的，换行显示
              displayText.append(word);
              // 不带任何标签的文本
              plainText.append(word);
              displayText.append("\n");
          }
      }
      displayText.append("\n");
      displayText.append("-------------------第" + (currentIndex + 1) + "张结尾-------------------");
      displayText.append("\n");
      displayText.append("\n");
  }

  /**
   * Writes the editor text on a background thread, then posts to handler: code 1 for a plain save,
   * code 2 to share afterwards. Removing pending messages of the same code first leaves at most
   * one queued report of each kind.
   */
  public final void saveText(final boolean isShare) {
      loadingDialog = createLoadingDialog(currentContext, getResources().getString(R.string.save_ing), false);
      loadingDialog.setOwnerActivity(this);
      loadingDialog.show();
      TaskRunner.runInBackground(new Runnable() {
          @Override
          public void run() {
              // The name FilePathUtils.getFileName gives for imagePath with ".jpg" replaced by
              // ".txt"; a name "scan.jpg" becomes "scan.txt", so saving text from the same image
              // again targets the same path.
              String fileName = FilePathUtils.getFileName(imagePath)
                      .replace(".jpg", ".txt");
              File currentPathFile = new File(getExternalFilesDir(""), fileName);
              savedFile = TextFileUtils.writeText(etContent.getText().toString(), currentPathFile);
              if (!isShare) {
                  handler.removeMessages(1);
                  handler.sendEmptyMessage(1);
              } else {
                  handler.removeMessages(2);
                  handler.sendEmptyMessage(2);
              }
          }
      });
  }
}
