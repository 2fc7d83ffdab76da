// Stand-in for the popup library's list callback: the chosen position and its text.
package unnamed;

public interface OnSelectListener {
  void onSelect(int position, String text);
}
