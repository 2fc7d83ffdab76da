/*
 * Shows a history list of identification items, each with a thumbnail, title and time, and
 * supports a selection mode. The adapter holds the item list and an editMode flag.
 * onBindViewHolder reads both to decide whether the selection bar is visible and what a row click
 * does. In edit mode a click flips the item's selected flag, tells the listener and redraws every
 * row; otherwise it opens IdentifyResultActivity for that item. setEditMode clears all selections
 * when edit mode is left, and getSelectedItems collects the items whose flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tw.obnevia.R;
import com.tw.obnevia.models.Identify.IdentifyItem;
import com.tw.obnevia.ui.IdentifyResultActivity;

import java.util.ArrayList;
import java.util.List;

public class IdentifyHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Looks up each row's child views once at creation, so binding reuses them without further
     * findViewById calls.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemRoot;
        public ImageView thumbnailView;
        public TextView titleView;
        public TextView editBar;
        public TextView timeView;
        public ImageView moreButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(R.id.ll_root);
            this.thumbnailView = itemView.findViewById(R.id.iv_image);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.editBar = itemView.findViewById(R.id.tv_edit_bar);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.moreButton = itemView.findViewById(R.id.ivMore);
        }
    }

    /**
     * Both callbacks receive the position the row had when it was last bound.
     */
    public interface OnItemActionListener {
        void onSelectionToggled(int position);
        void onMoreClicked(View source, int position);
    }

    public OnItemActionListener listener;
    public List<IdentifyItem> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts false and is changed only by setEditMode. The row click handler reads it at click
     * time, not at bind time.
     */
    public boolean editMode = false;

    public IdentifyHistoryAdapter(Context context, OnItemActionListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        // Returns 0 for a null list, since setItems stores whatever reference it is given.
        return items == null ? 0 : items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IdentifyItem identifyItem = items.get(position);
        final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        
        viewHolder.titleView.setText(identifyItem.title);
        viewHolder.timeView.setText(identifyItem.time);
        
        // Glide.with(context) ties the image request to that context's lifecycle.
        Glide.with(context)
                .load(identifyItem.picPath)
                .into(viewHolder.thumbnailView);

        // INVISIBLE keeps the bar's space, so row height stays the same in both modes.
        if (editMode) {
            viewHolder.editBar.setVisibility(View.VISIBLE);
            if (!identifyItem.selected) {
                viewHolder.editBar.setBackgroundResource(R.drawable.history_select_un);
            } else {
                viewHolder.editBar.setBackgroundResource(R.drawable.history_select);
            }
        } else {
            viewHolder.editBar.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (editMode) {
                    // The flag is flipped first so that the listener and the full redraw both see
                    // the new state.
                    identifyItem.setSelected(!identifyItem.selected);
                    if (listener != null) {
                        listener.onSelectionToggled(position);
                    }
                    // This rebinds every visible row, not just the clicked one.
                    notifyDataSetChanged();
                } else {
                    // Opens the result screen with result type 2 and this item's stored picture
                    // path and content as extras.
                    Intent intent = new Intent(context, IdentifyResultActivity.class);
                    intent.putExtra("keyOfResultType", 2);
                    intent.putExtra("keyOfHistoryPhotoPath", identifyItem.picPath);
                    intent.putExtra("keyOfHistoryPhotoContent", identifyItem.content);
                    context.startActivity(intent);
                }
            }
        });

        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener receives the clicked button view and the bound position; without a
                // listener the click does nothing.
                if (listener != null) {
                    listener.onMoreClicked(view, position);
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_history, parent, false));
    }

    public void setItems(List<IdentifyItem> items) {
        // Stores the caller's list reference as is, without copying it.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editModeEnabled) {
        editMode = editModeEnabled;
        // Leaving edit mode clears every selection, so the next time edit mode is entered nothing
        // starts selected. Entering edit mode keeps the existing flags.
        if (!editMode) {
            for (IdentifyItem item : items) {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<IdentifyItem> getSelectedItems() {
        // A new list is built on each call. For example, with items A, B and C where only B is
        // selected, the result is [B].
        ArrayList<IdentifyItem> selectedItems = new ArrayList<>();
        for (IdentifyItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
}
