/*
 * Binds a sorted list of IModel items to RecyclerView rows and leaves drawing each row to a
 * supplied ItemBinder. A list passed to setItems, or rebuilt by refresh(), is sorted by id and
 * diffed against the current list with DiffUtil. The resulting insert, remove, move and change
 * notifications are sent to this adapter before the new list replaces the field. Rows are matched
 * by id and count as changed when equals differs. Subclasses supply view creation and can override
 * sort.
 */
package com.torbelix.android.components.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.repo.data.IModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ModelAdapter<S extends IModel, R extends View> extends RecyclerView.Adapter<ModelAdapter.ItemHolder<R>> {
	public interface ItemBinder<S extends IModel, R extends View> {
		void bind(R widget, S model, int index);
	}

	public static class ItemHolder<R extends View> extends RecyclerView.ViewHolder {
		public final R widget;

		public ItemHolder(View widget) {
			super(widget);
			this.widget = (R) widget;
		}
	}

	protected List<S> items;
	protected final ItemBinder<S, R> binder;

	public ModelAdapter(ItemBinder<S, R> binder) {
		this.items = new ArrayList<>();
		this.binder = binder;
	}

	/**
	 * The given list is sorted in place and then kept as the adapter's list, so the caller's list
	 * is reordered and later edits to it change what the adapter holds.
	 */
	public void setItems(List<S> items) {
		this.items = refresh(items);
	}

	protected void refresh() {
		// Copies first so the diff compares the old list against a separate re-sorted list;
		// sorting the field itself would give two identical lists and no notifications.
		this.items = refresh(new ArrayList<>(items));
	}

	@NonNull
	protected List<S> refresh(@NonNull List<S> items) {
		items = sort(items);
		// this.items is still the previous list here; callers assign the returned list only after
		// the updates have been dispatched.
		final DiffUtil.DiffResult r = DiffUtil.calculateDiff(new ItemDiffCallback<>(this.items, items));
		r.dispatchUpdatesTo(this);
		return items;
	}

	@NonNull
	protected List<S> sort(@NonNull List<S> items) {
		// Sorts by ascending id with nulls last, so ids 5, null, 2 become 2, 5, null; returning
		// the sign of the long difference avoids narrowing it to an int.
		Collections.sort(items, (o1, o2) -> {
			if (o1 == o2) return 0;
			if (o1 == null) return 1;
			if (o2 == null) return -1;

			final long diff = o1.getId() - o2.getId();
			return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
		});
		return items;
	}

	@Override
	public void onBindViewHolder(@NonNull ItemHolder<R> holder, int position) {
		final S model = items.get(position);
		binder.bind(holder.widget, model, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private static class ItemDiffCallback<S extends IModel> extends DiffUtil.Callback {
		final List<S> oldList;
		final List<S> newList;

		private ItemDiffCallback(@NonNull final List<S> oldList, @NonNull final List<S> newList) {
			super();
			this.oldList = oldList;
			this.newList = newList;
		}

		@Override
		public int getOldListSize() {
			return oldList == null ? 0 : oldList.size();
		}

		@Override
		public int getNewListSize() {
			return newList == null ? 0 : newList.size();
		}

		@Override
		public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			final S o = oldList.get(oldItemPosition);
			final S n = newList.get(newItemPosition);
			// Two nulls count as the same item, and a null never matches a non-null.
			if (o == null || n == null) return o == n;
			return o.getId() == n.getId();
		}

		@Override
		public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			final S o = oldList.get(oldItemPosition);
			// Contents are compared with equals, so a row with the same id but unequal fields is
			// re-bound.
			return o == null ? newList.get(newItemPosition) == null : o.equals(newList.get(newItemPosition));
		}

		@Nullable
		@Override
		public Object getChangePayload(int oldItemPosition, int newItemPosition) {
			return super.getChangePayload(oldItemPosition, newItemPosition);
		}
	}
}
