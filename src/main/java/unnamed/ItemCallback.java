package unnamed;

/**
 * Receives a click on one IdentifyItemModel together with its list position.
 */
public interface ItemCallback {
    public void onItemClick(IdentifyItemModel item, int position);
}
