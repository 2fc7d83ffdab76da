// Stand-in for the popup library's list builder: a bottom list and a centred list built on AlertDialog.
package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PopupDialog {
  public static class Builder extends PopupFactory.Builder {
    public Builder(Context context) {
      super(context);
    }

    /** The AlertDialog sizes its list itself. */
    public Builder setMaxHeight(int maxHeight) {
      return this;
    }

    public Builder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
      this.dismissOnTouchOutside = dismissOnTouchOutside;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * Icons and checkedPosition are ignored here, so no icons or check mark appear, unlike the
     * popup library's list.
     */
    public BasePopupView asBottomList(String title, String[] items, int[] icons, int checkedPosition, OnSelectListener listener) {
      gravity = Gravity.BOTTOM;
      return list(title, items, listener);
    }

    public BasePopupView asList(String title, String[] items, int[] icons, int checkedPosition, final OnItemSelectedListener listener) {
      return list(title, items, new OnSelectListener() {
        @Override
        public void onSelect(int position, String text) {
          listener.onItemSelected(position, text);
        }
      });
    }
  }
}
