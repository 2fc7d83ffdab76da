// Stand-in for the popup library's confirm callback.
package unnamed;

public interface OnConfirmCallback {
  void onConfirm();
}
