// Stand-in for the popup library's builder: attach lists, confirm and input popups built on AlertDialog.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.core.BasePopupView;

public class PopupFactory {
  public static class Builder {
    public final Context context;
    public boolean shadow = true;
    public boolean keyboard = false;
    public boolean cancelable = true;
    public boolean dismissOnTouchOutside = true;
    public int gravity = Gravity.CENTER;
    public View anchor;
    public PopupCallbackAdapter callback;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder showShadow(boolean shadow) {
      this.shadow = shadow;
      return this;
    }

    public Builder anchorTo(View anchor) {
      this.anchor = anchor;
      return this;
    }

    public Builder autoOpenKeyboard(Boolean keyboard) {
      this.keyboard = keyboard;
      return this;
    }

    public Builder setCallback(PopupCallbackAdapter callback) {
      this.callback = callback;
      return this;
    }

    /**
     * Icons and both offsets are ignored; the list is placed only by anchor, whereas the popup
     * library applies the offsets.
     */
    public BasePopupView createAttachList(final String[] items, int[] icons, final OnSelectListener listener, int offsetX, int offsetY) {
      return list(null, items, listener);
    }

    public BasePopupView createConfirmDialog(String title, String content, String cancelText, String confirmText,
        final OnConfirmCallback confirmCallback, DialogInterface.OnClickListener cancelListener, boolean hideCancel) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
          .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              confirmCallback.onConfirm();
            }
          });
      if (title != null && !title.isEmpty())
        builder.setTitle(title);
      if (!hideCancel)
        builder.setNegativeButton(cancelText, cancelListener);
      return popup(builder);
    }

    public BasePopupView createInputDialog(String title, String content, String inputContent, String hint,
        final OnInputConfirmCallback inputCallback) {
      final EditText input = new EditText(context);
      input.setHint(hint);
      input.setText(inputContent);
      return popup(new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(input)
          .setNegativeButton(android.R.string.cancel, null)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              inputCallback.onInputConfirm(input.getText().toString());
            }
          }));
    }

    public BasePopupView list(String title, final String[] items, final OnSelectListener listener) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          listener.onSelect(which, items[which]);
        }
      });
      if (title != null && !title.isEmpty())
        builder.setTitle(title);
      return popup(builder);
    }

    public BasePopupView popup(AlertDialog.Builder builder) {
      AlertDialog dialog = builder.setCancelable(cancelable).create();
      dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
      final BasePopupView popupView = new BasePopupView(dialog);
      Window window = dialog.getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.gravity = gravity;
      if (anchor != null) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1] + anchor.getHeight();
      }
      window.setAttributes(params);
      if (!shadow)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      if (keyboard)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      // Only onBackPressed is ever called here. onCreated, onShow, onDismiss and the other events
      // never reach the callback, unlike the popup library, which reports them.
      if (callback != null)
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && callback.onBackPressed(popupView);
          }
        });
      return popupView;
    }
  }
}
