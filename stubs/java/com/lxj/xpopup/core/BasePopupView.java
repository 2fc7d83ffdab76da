// Stand-in for the popup library's popup view: here a popup is an AlertDialog.
package com.lxj.xpopup.core;

import androidx.appcompat.app.AlertDialog;

public class BasePopupView {
  public final AlertDialog dialog;

  public BasePopupView(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public BasePopupView show() {
    dialog.show();
    return this;
  }

  /** The same as show(). */
  public BasePopupView u() {
    return show();
  }
}
