// Stand-in for the popup library's input callback: the text typed when OK is pressed.
package unnamed;

public interface OnInputConfirmCallback {
  void onInputConfirm(String text);
}
