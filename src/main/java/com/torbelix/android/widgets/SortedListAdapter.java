/*
 * Keeps a RecyclerView's rows in a SortedList ordered by the supplied comparator, and turns each
 * list change into the matching notifyItem call through the callback built in the constructor.
 * Subclasses create the view holders and decide item identity and content equality. The list uses
 * these to place items and to spot in-place updates. Edits are queued as runnables in a
 * BatchEditor and run only on commit, between beginBatchedUpdates and endBatchedUpdates, so the
 * list can merge their notifications. The header field is read only by filter and is not counted
 * in getItemCount.
 */
package com.torbelix.android.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * RecyclerView adapter over a list kept sorted by a comparator. Changes go through an
 * {@link Editor}: they are collected and applied in one batch on {@link Editor#commit()}, and the
 * list tells the adapter which rows were inserted, removed, moved or changed.
 */
public abstract class SortedListAdapter<T> extends RecyclerView.Adapter<SortedListAdapter.ViewHolder<T>> {

    /**
     * Predicate used by filter and filterOne; it is tested against the sorted items only, never
     * against the header.
     */
    public interface Filter<T> {
        boolean test(T item);
    }

    /**
     * In BatchEditor, which edit() returns, each method except commit queues its change and
     * returns the same editor, so calls chain and nothing reaches the list before commit.
     */
    public interface Editor<T> {
        Editor<T> add(T item);
        Editor<T> add(List<T> items);
        Editor<T> remove(T item);
        Editor<T> remove(List<T> items);
        Editor<T> replace(int position, T item);
        Editor<T> replaceAll(List<T> items);
        Editor<T> removeAll();
        void commit();
    }

    private final LayoutInflater inflater;
    protected final Comparator<T> comparator;
    /**
     * Sole store of the rows, so getItemCount and getItem read positions straight from it.
     */
    private final SortedList<T> items;

    /** Optional item kept outside the sorted data; {@link #filter} puts it first. */
    @Nullable public T header;

    public SortedListAdapter(@NonNull Context context, @NonNull Class<T> itemClass, @NonNull Comparator<T> comparator) {
        this.inflater = LayoutInflater.from(context);
        this.comparator = comparator;
        this.items = new SortedList<>(itemClass, new SortedList.Callback<T>() {
            // When an added item matches an existing one by areItemsTheSame, SortedList replaces
            // it and reports onChanged only if areContentsTheSame returns false.
            @Override public int compare(T a, T b) { return SortedListAdapter.this.comparator.compare(a, b); }
            @Override public void onInserted(int position, int count) { notifyItemRangeInserted(position, count); }
            @Override public void onRemoved(int position, int count) { notifyItemRangeRemoved(position, count); }
            @Override public void onMoved(int fromPosition, int toPosition) { notifyItemMoved(fromPosition, toPosition); }
            @Override public void onChanged(int position, int count) { notifyItemRangeChanged(position, count); }
            @Override public boolean areContentsTheSame(T a, T b) { return areItemContentsTheSame(a, b); }
            @Override public boolean areItemsTheSame(T a, T b) { return SortedListAdapter.this.areItemsTheSame(a, b); }
        });
    }

    protected abstract ViewHolder<T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Identity test: replaceAll uses it to decide which current rows survive, and SortedList uses
     * it to treat an added item as an update of a row already present.
     */
    protected abstract boolean areItemsTheSame(T item1, T item2);

    protected abstract boolean areItemContentsTheSame(T item1, T item2);

    @Override
    public final ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands the adapter's inflater to subclasses so they need not look one up per holder.
        return onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The position of the item, or -1 when it is not in the list. */
    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public void setHeader(@Nullable T headerItem) {
        header = headerItem;
    }

    /** The header (if set) and the items the filter accepts, in list order. */
    public List<T> filter(@NonNull Filter<T> filter) {
        final List<T> result = new ArrayList<>();
        // The header is added first without being tested by the filter.
        if (header != null) result.add(header);
        for (int i = 0; i < items.size(); i++) {
            if (filter.test(items.get(i))) result.add(items.get(i));
        }
        return result;
    }

    /** The first item the filter accepts, or null. */
    @Nullable
    public T filterOne(@NonNull Filter<T> filter) {
        for (int i = 0; i < items.size(); i++) {
            if (filter.test(items.get(i))) return items.get(i);
        }
        return null;
    }

    public Editor<T> edit() {
        return new BatchEditor();
    }

    private final class BatchEditor implements Editor<T> {
        private final List<Runnable> actions = new ArrayList<>();

        @Override public Editor<T> add(final T item) {
            // The item is captured now but added only when commit runs the queued actions.
            actions.add(() -> items.add(item));
            return this;
        }

        @Override public Editor<T> add(final List<T> list) {
            actions.add(() -> items.addAll(list));
            return this;
        }

        @Override public Editor<T> remove(final T item) {
            actions.add(() -> items.remove(item));
            return this;
        }

        @Override public Editor<T> remove(final List<T> list) {
            // Removes the items one at a time; SortedList finds each through the comparator and
            // skips any that is not present.
            actions.add(() -> { for (T item : list) items.remove(item); });
            return this;
        }

        @Override public Editor<T> replace(final int position, final T item) {
            // The position is resolved when commit runs this action, after all earlier queued
            // actions, not when replace is called. For example, after add(x) then replace(0, y),
            // if x sorts first it is x that gets removed.
            actions.add(() -> { items.removeItemAt(position); items.add(item); });
            return this;
        }

        /** Keeps the items of the new list that are already there (updated), adds the others and removes the rest. */
        @Override public Editor<T> replaceAll(final List<T> list) {
            actions.add(() -> {
                // Walks backwards so that removeItemAt does not shift the indexes still to visit.
                // The rows that are kept are then updated by addAll matching them through
                // areItemsTheSame. The cost is the row count times the new list's size.
                for (int i = items.size() - 1; i >= 0; i--) {
                    boolean kept = false;
                    for (T item : list) kept = kept || areItemsTheSame(items.get(i), item);
                    if (!kept) items.removeItemAt(i);
                }
                items.addAll(list);
            });
            return this;
        }

        @Override public Editor<T> removeAll() {
            actions.add(items::clear);
            return this;
        }

        @Override public void commit() {
            items.beginBatchedUpdates();
            // Actions run in the order they were queued. Batching lets SortedList merge their
            // notifications into fewer adapter calls.
            for (Runnable action : actions) action.run();
            items.endBatchedUpdates();
            // Clearing the queue lets the editor be reused; a second commit with no new calls
            // changes nothing.
            actions.clear();
        }
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private T currentItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(T item) {
            // The item is stored before performBind, so getCurrentItem already returns it inside
            // performBind.
            currentItem = item;
            performBind(item);
        }

        protected abstract void performBind(T item);

        public final T getCurrentItem() {
            return currentItem;
        }
    }
}
