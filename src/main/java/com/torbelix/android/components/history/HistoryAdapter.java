package com.torbelix.android.components.history;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.util.FaviconUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Adapter and ViewHolder implementations for history items.
 *
 * Bind the list of history entries to built-in RecyclerView.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final LayoutInflater inflater;

    private final List<HistoryEntry> entries;

    private final int currentId;

    private Callback callback;

    public HistoryAdapter(@NonNull Context ctx, @NonNull History history) {
        this.inflater = LayoutInflater.from(ctx);
        // Copied so that replaceAll can clear and refill this list without changing the History's
        // own list.
        this.entries = new ArrayList<>(history.getEntries());
        this.currentId = history.getCurrentId();

        // Item ids come from HistoryEntry ids, so ids must be unique within the list.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    /**
     * Retrieve the history entry at a given position in the list.
     * @param position The position of the requested entry.
     * @return The history entry at the given position, or null, if
     *         the position is out of bounds.
     */
    @Nullable
    protected HistoryEntry getItem(int position) {
        return position >= entries.size() ? null : entries.get(position);
    }

    /**
     * Replaces all the history entries in the list. The implementation uses
     * {@link DiffUtil} in order to determine when a history entry
     * is removed, inserted or moved.
     * After DiffUtil operation, changes are dispatched to the adapter.
     * @param newEntries A {@link List} of history items with the new list content.
     */
    public void replaceAll(@NonNull final List<HistoryEntry> newEntries) {

        // The diff is computed against the old contents before entries is cleared. Moves are not
        // detected, so a reordered entry shows up as a removal plus an insertion.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return entries.size();
            }

            @Override
            public int getNewListSize() {
                return newEntries.size();
            }

            @Override
            public boolean areItemsTheSame(int i, int i1) {
                return entries.get(i).getId() == newEntries.get(i1).getId();
            }

            @Override
            public boolean areContentsTheSame(int i, int i1) {
                // Contents always count as equal, so this diff never rebinds an entry that keeps
                // its id; only insertions and removals are dispatched.
                return true;
            }
        }, false);

        // The list is swapped before dispatching so that getItemCount already reports the new size
        // when RecyclerView applies the updates.
        entries.clear();
        entries.addAll(newEntries);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Receives the user's actions on history rows. While no callback is set, clicks and menu picks
     * are ignored.
     */
    public interface Callback {
        void openEntry(@NonNull final HistoryEntry entry);
        void openEntryInNewTab(@NonNull final HistoryEntry entry);
        void addEntryBookmark(@NonNull final HistoryEntry entry);
        void removeEntryBookmark(@NonNull final HistoryEntry entry);
        void nukeEntrySite(@NonNull final HistoryEntry entry);
    }

    /**
     * RecyclerView item holder for the history list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

        private final ImageView icon;
        private final TextView title;
        private final TextView url;

        /**
         * Creates a new list item holder.
         * @param itemView The root item view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.title = itemView.findViewById(R.id.tv_title);
            this.url = itemView.findViewById(R.id.tv_url);

            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.btn_menu).setOnClickListener(this);
        }

        /**
         * Binds the item data to the view holder.
         * @param entry    The history item to be bound.
         */
        public void bind(@NonNull final HistoryEntry entry) {
            // Only the row whose entry id equals the History's current id is shown in bold.
            boolean active = entry.getId() == HistoryAdapter.this.currentId;
            FaviconUtils.loadFallback(entry.getUrl(), entry.getTitle(), icon, false);
            title.setText(entry.getTitle());
            title.setTypeface(active ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            url.setText(entry.getUrl());
        }

        @Override
        public void onClick(View v) {

            if (callback == null) {
                return;
            }

            final HistoryEntry entry = getAdapterPosition() == RecyclerView.NO_POSITION ? null : getItem(getAdapterPosition());
            if (entry == null) {
                return;
            }

            int id = v.getId();
            // The overflow button opens a popup menu; a click anywhere else on the row opens the
            // entry.
            if (id == R.id.btn_menu) {
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                popup.getMenuInflater().inflate(R.menu.history_popup, popup.getMenu());
                // Only one bookmark action stays in the menu. A positive bookmark id means the
                // entry is already bookmarked, so "add" is removed; otherwise "remove" is removed.
                popup.getMenu().removeItem(entry.getBookmarkId() > 0 ? R.id.menu_addbookmark : R.id.menu_removebookmark);
                popup.setOnMenuItemClickListener(this);
                popup.show();
            } else {
                callback.openEntry(entry);
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if (callback == null) {
                return false;
            }

            final HistoryEntry entry = getAdapterPosition() == RecyclerView.NO_POSITION ? null : getItem(getAdapterPosition());
            if (entry == null) {
                return false;
            }

            int id = item.getItemId();
            if (id == R.id.menu_opennewtab) {
                callback.openEntryInNewTab(entry);
                return true;
            } else if (id == R.id.menu_addbookmark) {
                callback.addEntryBookmark(entry);
                return true;
            } else if (id == R.id.menu_removebookmark) {
                callback.removeEntryBookmark(entry);
                return true;
            } else if (id == R.id.menu_nuke) {
                callback.nukeEntrySite(entry);
                return true;
            }

            // Menu ids not listed above are reported as not handled.
            return false;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
