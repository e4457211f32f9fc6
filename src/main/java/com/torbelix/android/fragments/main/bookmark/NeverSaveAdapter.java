package com.torbelix.android.fragments.main.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torbelix.android.R;
import com.torbelix.android.widgets.SortedListAdapter;
import com.torbelix.android.repo.main.models.NeverSave;
import com.torbelix.android.utils.TentaUtils;

import java.util.Comparator;

public class NeverSaveAdapter extends SortedListAdapter<NeverSave> {

    /**
     * Negative ids are placed ahead of other items. The rest go by id in descending order, so ids
     * 7 and 3 list 7 first.
     */
    public static final Comparator<NeverSave> CREATIONTIME_COMPARATOR = new Comparator<NeverSave>() {
        @Override
        public int compare(NeverSave o1, NeverSave o2) {
            if (o1.getId() < 0 && o2.getId() < 0) return TentaUtils.compareLongs(o2.getId(), o1.getId());
            if (o1.getId() < 0) return -1;
            if (o2.getId() < 0) return 1;
            return TentaUtils.compareLongs(o2.getId(), o1.getId());
        }
    };

    // Views
    private NeverSaveClickListener listener;
    private boolean editable = false;
    // Content
    private int limit = Integer.MAX_VALUE;

    /**
     * Constructs the adapter
     *
     * @param context    caller's context
     * @param comparator a comparator for NeverSave
     */
    public NeverSaveAdapter(final Context context, final Comparator<NeverSave> comparator) {
        super(context, NeverSave.class, comparator);
    }

    /**
     * Set a listener for clicks on adapter items.
     *
     * @param listener a listener interface for item clicks.
     */
    public void setNeverSaveListener(NeverSaveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adjust item menu actions: If the flag is set, clicking an item's menu button opens its contextual menu;
     * otherwise the menu button is hidden.
     *
     * @param editable true to allow editing the NeverSave, false for lock display mode
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Limit the number of items that the adapter will display.
     *
     * @param limit maximum count of items
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View root = null;

        if (viewType == 0) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sd_list_header, parent, false);
        } else {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.neversave_item, parent, false);
        }

        return new ViewHolder(root, viewType);
    }

    @Override
    protected boolean areItemsTheSame(NeverSave item1, NeverSave item2) {
        // Rows are matched by id alone. Whether a matched row is redrawn depends on equals().
        return item1.getId() == item2.getId();
    }

    @Override
    protected boolean areItemContentsTheSame(NeverSave oldItem, NeverSave newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at the limit, header included. With a limit of 5 and 12 items,
        // only the first 5 positions are shown.
        return Math.min(limit, super.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always uses the header layout. The item sorted into that slot is bound but
        // shows only the header text.
        if (position > 0) {
            return 1;
        }
        return 0;
    }

    // region Holder class

    /**
     * Adapter's holder class for NS items.
     */
    public final class ViewHolder extends SortedListAdapter.ViewHolder<NeverSave> {

        // Views
        private final TextView title;
        private final TextView address;
        private final View menu;
        private final int viewType;
        private final View root;

        /**
         * Constructs the holder
         *
         * @param root holder view
         */
        public ViewHolder(final View root, int viewType) {
            super(root);
            this.viewType = viewType;
            this.root = root;
            // The header and item layouts use different ids for their title view.
            title = viewType == 0?root.findViewById(R.id.txt_title):root.findViewById(R.id.title);
            address = this.root.findViewById(R.id.address);
            menu = this.root.findViewById(R.id.btn_menu);
        }

        @Override
        protected void performBind(@NonNull final NeverSave neverSave) {

            if (viewType == 0) {
                title.setText(R.string.ns_header);
            } else {
                // Display never-save item data.
                title.setText(neverSave.getTitle());


                // If reading or showing the domain throws, the address is left as the layout or
                // the previous binding had it.
                try {
                    // Address field gets visible and displays the item's domain.
                    address.setText(neverSave.getDomain());
                    address.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                }

                // Clicks are wired, and the menu hidden, only when a listener is set. Without one,
                // rows are display-only.
                if (null != listener) {
                    final View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One listener serves both the row and its menu button, so the view id
                            // decides which callback fires.
                            if (v.getId() == R.id.btn_menu) {
                                listener.onNeversaveMenuClicked(neverSave, v);
                            } else {
                                listener.onNeverSaveClicked(neverSave);
                            }
                        }
                    };
                    root.setOnClickListener(clickListener);
                    if (null != menu) {
                        // The menu stays clickable only in editable mode. Otherwise it is removed
                        // from the layout.
                        if (editable) {
                            menu.setOnClickListener(clickListener);
                            menu.setVisibility(View.VISIBLE);
                        } else {
                            menu.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    // endregion

    // region Listener interface

    /**
     * Interface to implement by classes interested in receiving Never Save item clicks
     */
    public interface NeverSaveClickListener {

        void onNeverSaveClicked(@NonNull NeverSave neverSave);

        /**
         * Interface callback for menu button clicks.
         *
         * @param host    the NeverSave instance that generated the click.
         * @param anchors view to be used as a menu anchor.
         */
        void onNeversaveMenuClicked(@NonNull final NeverSave host, @NonNull final View anchors);
    }

    // endregion
}
