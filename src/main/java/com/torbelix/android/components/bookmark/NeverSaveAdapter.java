/*
 * Lists never-save entries under a header row. Position 0 always gets view type 0 and is drawn
 * with the header layout and fixed text. Every later position is an entry row with title, domain
 * and, when editable, a menu button. Ordering comes from the comparator passed to the constructor,
 * and CREATIONTIME_COMPARATOR is the one offered here. One listener object is set on both the row
 * and the menu and tells the two apart by view id.
 */
package com.torbelix.android.components.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.NeverSave;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.SortedListAdapter;

import java.util.Comparator;

public class NeverSaveAdapter extends SortedListAdapter<NeverSave> {

    /**
     * Entries with negative ids come first, ordered among themselves by compareLongs on the ids.
     * All others follow, compared by creation time with the arguments swapped. Assuming
     * compareLongs orders ascending, ids -2 and -1 plus two entries created at 100 and 200 sort as
     * -2, -1, then 200, then 100.
     */
    public static final Comparator<NeverSave> CREATIONTIME_COMPARATOR = new Comparator<NeverSave>() {
        @Override
        public int compare(NeverSave lhs, NeverSave rhs) {
            if (lhs.getId() < 0 && rhs.getId() < 0) {
                return TentaUtils.compareLongs(lhs.getId(), rhs.getId());
            }
            if (lhs.getId() < 0) {
                return -1;
            }
            if (rhs.getId() < 0) {
                return 1;
            }
            return TentaUtils.compareLongs(rhs.getCreationTime(), lhs.getCreationTime());
        }
    };

    private NeverSaveClickListener listener;

    private boolean editable = false;

    private int limit = Integer.MAX_VALUE;

    public NeverSaveAdapter(Context context, Comparator<NeverSave> comparator) {
        super(context, NeverSave.class, comparator);
    }

    public void setNeverSaveListener(NeverSaveClickListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        return Math.min(limit, super.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tied to position, not to an entry. Whichever entry sorts first fills
        // position 0, and only the header text is shown for it.
        return position > 0 ? 1 : 0;
    }

    @Override
    protected boolean areItemsTheSame(NeverSave oldItem, NeverSave newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    protected boolean areItemContentsTheSame(NeverSave oldItem, NeverSave newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Inflates from the parent's context rather than the supplied inflater. View type 0 gets
        // the header layout and any other type gets the entry layout.
        View view;
        if (viewType != 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.neversave_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sd_list_header, viewGroup, false);
        }
        return new ViewHolder(view, viewType);
    }

    public final class ViewHolder extends SortedListAdapter.ViewHolder<NeverSave> {

        private final int viewType;
        private final View root;
        private final TextView title;
        private final TextView address;
        private final View menu;

        public ViewHolder(View view, int type) {
            super(view);
            this.viewType = type;
            this.root = view;
            // The two layouts name their title view differently. The header bind touches only
            // title, so address and menu go unused for it.
            this.title = viewType == 0 ? root.findViewById(R.id.txt_title) : root.findViewById(R.id.title);
            this.address = root.findViewById(R.id.address);
            this.menu = root.findViewById(R.id.btn_menu);
        }

        @Override
        protected void performBind(final NeverSave neverSave) {
            if (viewType == 0) {
                title.setText(R.string.ns_header);
                return;
            }
            title.setText(neverSave.getTitle());
            // An exception from getDomain is swallowed, which leaves the address as an earlier
            // bind of this view set it.
            try {
                address.setText(neverSave.getDomain());
                address.setVisibility(View.VISIBLE);
            } catch (Exception ignore) {
            }
            if (listener != null) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() != R.id.btn_menu) {
                            listener.onNeverSaveClicked(neverSave);
                        } else {
                            listener.onNeversaveMenuClicked(neverSave, v);
                        }
                    }
                };
                root.setOnClickListener(onClickListener);
                if (menu != null) {
                    if (editable) {
                        menu.setOnClickListener(onClickListener);
                        menu.setVisibility(View.VISIBLE);
                    } else {
                        menu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public interface NeverSaveClickListener {
        void onNeverSaveClicked(NeverSave neverSave);

        void onNeversaveMenuClicked(NeverSave neverSave, View anchor);
    }
}
