/*
 * View holder for the heading entry; bindItem ignores its data, so the view keeps what it was
 * created with.
 */
package com.torbelix.android.components.widgets;

import android.view.View;

public final class HeadingViewHolder
		extends SortedListAdapter.ViewHolder<Object> {

	public HeadingViewHolder(View itemView) {
		super(itemView);
	}

	@Override public final void bindItem(final Object data) {}
}
