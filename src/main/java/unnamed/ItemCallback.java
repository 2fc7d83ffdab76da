package unnamed;

import com.tw.obnevia.models.Identify.IdentifyItem;

/**
 * Receives a click on one IdentifyItem together with its list position.
 */
public interface ItemCallback {
    public void onItemClick(IdentifyItem item, int position);
}
