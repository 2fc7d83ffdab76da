// Stand-in for the popup library's list item callback: the chosen position and its text.
package unnamed;

public interface OnItemSelectedListener {
  void onItemSelected(int position, String text);
}
