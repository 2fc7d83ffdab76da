// Stand-in for the popup library's callback adapter; every event is ignored unless overridden.
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

public class PopupCallbackAdapter {
  public void onCreated(BasePopupView popupView) {
  }

  public void onShow(BasePopupView popupView) {
  }

  public void onDismiss(BasePopupView popupView) {
  }

  /** Returning true keeps the popup open on Back. */
  public boolean onBackPressed(BasePopupView popupView) {
    return false;
  }

  public void onDrag(BasePopupView popupView) {
  }

  public void onKeyboardHeightChanged(BasePopupView popupView, int height) {
  }
}
