package com.torbelix.android.components.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A configurable <b>SortedList</b> backed RecyclerView.Adapter.
 * <P>
 * This is a descendant of the {@link RecyclerView.Adapter} that leverages a
 * (filtered) {@link SortedList} for holding its adapted data, and {@link DiffUtil} for computing
 * view updates when performing batched changes to this data.
 * <p>
 * Features:
 * <ul>
 * <li>
 * Configurable data-specific comparison and equality of items
 * (provided by inheritance interface)
 * </li>
 * <li>
 * Configurable data-specific filtering
 * (provided by parameterized interface)
 * </li>
 * <li>
 * Exposed <b>filtered</b> SortedList to be used directly or for filtered/sorted data queries
 * (via user code or {@link #indexOf(Object)})
 * </li>
 * <li>
 * Dedicated batch data editor API for simple, clean multiple data edits with a single notification<br/>
 * → avoids running {@link DiffUtil} on intermediate states
 * </li>
 * <li>
 * Optional header item control (e.g. prepend an empty item to signify "clear", etc.) external to
 * sorted data (controlled via {@link #setHeader(Object)})
 * </li>
 * </ul>
 *
 * @param <D> the data type for this Adapter
 */
public abstract class SortedListAdapter<D> extends RecyclerView.Adapter<SortedListAdapter.ViewHolder<D>> {
    /** Predicate for filtering static data */
    public interface Filter<D> {
        boolean test(D item);
    }

    /** An action for changing data */
    public interface Action<D> {
        void perform();
    }

    /** Simple API for batching adapter data changes via a single notification */
    public interface Editor<D> {
        @NonNull Editor<D> add(@NonNull D item);
        @NonNull Editor<D> add(@NonNull List<D> items);
        @NonNull Editor<D> remove(@NonNull D item);
        @NonNull Editor<D> remove(@NonNull List<D> items);
        @NonNull Editor<D> removeAll();
        @NonNull Editor<D> replace(int index, D item);
        @NonNull Editor<D> replaceAll(@NonNull List<D> items);
        void commit();
    }

    /** The inflater for this Adapter, which will generate new items */
    public final LayoutInflater inflater;

    /**
     * Orders the sorted list, and is used again to presort lists passed to the editor's add(List).
     */
    public final Comparator<D> comparator;

    /** The SortedList */
    public final SortedList<D> items;

    /** State variable - old SortedList used for Batched updates */
    public final SortedList<D> oldItems;

    /** Optional header item if not <code>null</code> NOT part of sorted source */
    public D header;

    /**
     * Constructs a new Adapter
     * @param context the context for obtaining the inflater
     * @param dataClass the data {@link Class} (used by SortedList to initialize correctly)
     * @param dataComparator used for sorting/filtering
     */
    public SortedListAdapter(@NonNull Context context, @NonNull Class<D> dataClass, Comparator<D> dataComparator) {
        // The inflater comes from the given context, so views are inflated with that context's
        // theme and resources.
        this.inflater = LayoutInflater.from(context);
        this.comparator = dataComparator;
        // Both lists share this callback type, so ordering, duplicate detection and content checks
        // are the same for the live list and its snapshot.
        this.items = new SortedList<>(dataClass, new SortedCallback());
        this.oldItems = new SortedList<>(dataClass, new SortedCallback());
    }

    //////////////////////////////////////////////////
    // Lifecycle methods


    @NonNull @Override
    public final ViewHolder<D> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Final so every holder goes through the abstract createViewHolder, which receives this
        // adapter's inflater.
        return createViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder<D> holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        // The header is not counted unless removeAll() put it into the sorted list.
        return items.size();
    }

    //////////////////////////////////////////////////
    // Public API methods


    public final D getItem(int position) {
        // Positions index the sorted list directly, with no offset for the header.
        return items.get(position);
    }

    /**
     * Obtains the index of the provided data in the (filtered) {@link SortedList} of this Adapter
     * @param item to lookup
     * @return index or <code>SortedList.INVALID_POSITION</code> if not found
     */
    public int indexOf(D item) {
        return items.indexOf(item);
    }

    /// Collects the header (if set) followed by all matching items
    public final List<D> filter(final Filter<D> filter) {
        final ArrayList<D> result = new ArrayList<>();
        // The header leads the result even when it would fail the filter.
        if (header != null) result.add(header);
        for (int i = 0, len = items.size(); i < len; i++) {
            final D item = items.get(i);
            if (filter.test(item))
                result.add(item);
        }
        return result;
    }

    /// Finds 1st matching item - returns <code>null</code> if no matches
    @Nullable
    public final D filterOne(final Filter<D> filter) {
        // Only sorted items are searched, in sort order; the header is never returned.
        for (int i = 0, len = items.size(); i < len; i++) {
            final D item = items.get(i);
            if (filter.test(item))
                return item;
        }
        return null;
    }

    ///// Data manipulation methods

    /// Sets the optional header item, kept outside the sorted data
    public void setHeader(D headerItem) {
        // Does not notify or insert anything; it only affects filter() and later removeAll()
        // actions.
        header = headerItem;
    }

    public Editor<D> edit() {
        // A new editor each call; nothing changes until its commit().
        return new BatchEditor();
    }

    //////////////////////////////////////////////////
    // Convenience interface methods - must be implemented by descendants

    /**
     * Creates a view holder for this adapter's items
     * @param inflater the layout inflater of this adapter
     * @param parent the parent view
     * @param viewType the type of view holder created
     * @return the ViewHolder instance
     */
    public abstract ViewHolder<D> createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Determines if the <b>contents</b> of two items are "equal" using business logic.
     * <p/>
     * This method is used by the SortedList callback and by DiffUtil when committing batched edits.
     *
     * @param one a data instance to compare
     * @param another (optional) another data instance to compare
     * @return <code>true</code> if both items' important content are identical, <code>false</code>
     * otherwise
     */
    @SuppressWarnings({"RedundantIfStatement", "SameReturnValue"})
    public abstract boolean contentsMatch(@Nullable D one, @NonNull D another);

    /**
     * Determines if two items match in identity using business logic.
     * <p/>
     * This method is used by the SortedList callback and by DiffUtil when committing batched edits.
     *
     * @param one a data instance to compare
     * @param another (optional) another data instance to compare
     * @return <code>true</code> if both items are identical in identity (e.g. same reference/id -
     * not contents), <code>false</code> otherwise
     */
    public abstract boolean itemsMatch(@Nullable D one, @NonNull D another);

    //////////////////////////////////////////////////
    // Convenience extension methods

    static public void addItems(SortedListAdapter adapter, List list) {
        // A bulk add on an empty list; otherwise items are added one by one, and SortedList
        // replaces an item whose identity already exists instead of duplicating it.
        if (adapter.items.size() == 0) {
            adapter.items.addAll(list);
        } else {
            for (Object item : list) adapter.items.add(item);
        }
    }

    //////////////////////////////////////////////////
    // Inner classes

    public abstract static class ViewHolder<D> extends RecyclerView.ViewHolder {
        /* The data item associated with this ViewHolder.
            Useful for reverse-lookups via binding position. */
        public D currentItem;

        /// Constructor
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Binds the given data item to this ViewHolder. The bound data is accessible through {@link #getCurrentItem()}.
         * <p>Subclasses populate their views in {@link #bindItem(Object)}.</p>
         * @param item the data item to bind into this ViewHolder
         */
        public final void bind(D item) {
            // Stored before bindItem so subclasses can read getCurrentItem() while binding.
            currentItem = item;
            bindItem(item);
        }

        /// Bind the given data item to this ViewHolder
        public abstract void bindItem(D item);

        /// Obtain the data item currently bound to this ViewHolder
        public final D getCurrentItem() {
            return currentItem;
        }
    }

    /// The internal {@link SortedList.Callback} to use for the underlying {@link #items SortedList}
    public final class SortedCallback extends SortedList.Callback<D> {
        /// Returns if the 2 given items have content to be displayed identical
        @Override public final boolean areContentsTheSame(D one, D another) {
            return contentsMatch(one, another);
        }

        /// Returns if the 2 given items are identical in identity (same reference, id, etc. - not content)
        @Override public final boolean areItemsTheSame(D one, D another) {
            return itemsMatch(one, another);
        }

        @Override public final int compare(D o1, D o2) {
            return comparator.compare(o1, o2);
        }

        /**
         * These four callbacks are empty, so SortedList edits never notify the RecyclerView. Views
         * change only through DiffUtil in commit(), and direct edits to items stay off screen
         * until a later commit.
         */
        @Override public final void onChanged(int position, int count) {}
        @Override public final void onInserted(int position, int count) {}
        @Override public final void onMoved(int fromPosition, int toPosition) {}
        @Override public final void onRemoved(int position, int count) {}
    }

    /// Implementation for registered editor interface
    public final class BatchEditor implements Editor<D> {
        /** Action list for accumulating editor operations */
        public final ArrayList<Action<D>> actions = new ArrayList<>();

        /**
         * Queued only; the add runs in commit(), in the order edits were made.
         */
        @NonNull @Override public Editor<D> add(@NonNull D item) {
            actions.add(new Action<D>() {
                @Override public void perform() {
                    items.add(item);
                }
            });
            return this;
        }

        @NonNull @Override public Editor<D> add(@NonNull List<D> dataList) {
            actions.add(new Action<D>() {
                @Override public void perform() {
                    // Sorts the caller's list in place, at commit time.
                    Collections.sort(dataList, comparator);
                    SortedListAdapter.addItems(SortedListAdapter.this, dataList);
                }
            });
            return this;
        }

        @Override @NonNull public Editor<D> remove(@NonNull final D item) {
            actions.add(new Action<D>() {
                @Override public void perform() {
                    // SortedList finds the item with the comparator, so its sort key must not have
                    // changed since it was added.
                    items.remove(item);
                }
            });
            return this;
        }

        @NonNull @Override public Editor<D> remove(@NonNull final List<D> dataList) {
            actions.add(new Action<D>() {
                @Override public void perform() {
                    for (D item : dataList)
                        items.remove(item);
                }
            });
            return this;
        }

        @NonNull @Override public Editor<D> removeAll() {
            actions.add(new Action<D>() {
                @Override public void perform() {
                    items.clear();
                    // The header goes into the sorted list, so it is counted, positioned by the
                    // comparator and included in diffs.
                    if (header!=null) items.add(header); // Include optional header
                }
            });
            return this;
        }

        @NonNull @Override public Editor<D> replace(final int index, final D item) {
            actions.add(new Action<D>() {
                @Override public void perform() {
                    // The index is read at commit time, after earlier queued actions. The new item
                    // goes to its sorted position, which may differ from index.
                    items.removeItemAt(index);
                    items.add(item);
                }
            });
            return this;
        }

        @NonNull @Override public Editor<D> replaceAll(@NonNull final List<D> dataList) {
            actions.add(new Action<D>() {
                @SuppressWarnings("unchecked")
                @Override public void perform() {
                    // Outsiders are the sorted items not equal to an entry of dataList, plus the
                    // header when set.
                    final List<D> outsiders = filter((Filter<D>) new ExcludeFilter(dataList));
                    // Outsiders is a separate list, so removing from items does not disturb this
                    // loop. Removing an item that is not present changes nothing.
                    for (int i = outsiders.size(); --i >= 0; ) {
                        final D outsider = outsiders.get(i);
                        items.remove(outsider);
                    }

                    // Add all other items from new list (except for already present ones)
                    SortedListAdapter.addItems(SortedListAdapter.this, dataList);
                }
            });
            return this;
        }

        @Override public void commit() {
            // Copy old items - assuming set is not completely different AND not too large
            oldItems.beginBatchedUpdates();
            // The snapshot has to be taken before any action runs, because actions change items in
            // place and DiffUtil needs the prior state.
            oldItems.clear();
            for (int i = 0; i < items.size(); i++)
                oldItems.add(items.get(i));
            oldItems.endBatchedUpdates();

            // Change SortedList items instantaneously (within batch)
            items.beginBatchedUpdates();
            // Actions run in queue order, so removeAll() followed by add() keeps the new items.
            for (Action<D> action : actions)
                action.perform();
            items.endBatchedUpdates();
            // Cleared so a later commit on this editor does not replay them.
            actions.clear();

            // Conclude - check for new/removed items and propagate
            final DiffUtil.Callback callback = new DiffUtil.Callback() {

                @Override public int getOldListSize() {
                    return oldItems.size();
                }

                @Override public int getNewListSize() {
                    return items.size();
                }

                @Override public boolean areContentsTheSame(int oldPos, int newPos) {
                    return contentsMatch(oldItems.get(oldPos), items.get(newPos));
                }

                @Override public boolean areItemsTheSame(int oldPos, int newPos) {
                    return itemsMatch(oldItems.get(oldPos), items.get(newPos));
                }
            };
            // Compares the snapshot with the new list using the subclass's identity and content
            // rules.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
            // Turns the diff into insert, remove, move and change notifications on this adapter.
            diffResult.dispatchUpdatesTo(SortedListAdapter.this);
        }
    }
}
