/*
 * Forwards ListUpdateCallback events, such as those dispatched from a DiffUtil result, to the
 * children of one group in an expandable RecyclerView. Each position it receives is a child index
 * inside that group, and every event is passed to the item manager together with the fixed group
 * position.
 */
package com.torbelix.android.util;

import android.support.annotation.NonNull;
import android.support.v7.util.ListUpdateCallback;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class ExpandableChildListUpdateCallback implements ListUpdateCallback {
	private final RecyclerViewExpandableItemManager expandableItemManager;
	/**
	 * Fixed at construction, so every event targets this group even if the group later moves.
	 */
	private final int groupPosition;
	
	/**
	 * @param expandableItemManager the item manager
	 * @param groupPosition the group item's position in the adapter
	 */
	public ExpandableChildListUpdateCallback(
			@NonNull RecyclerViewExpandableItemManager expandableItemManager, int groupPosition) {
		
		this.expandableItemManager = expandableItemManager;
		this.groupPosition = groupPosition;
	}
	
	@Override
	public void onInserted(int position, int count) {
		// Example: onInserted(2, 3) marks children 2 to 4 of this group as inserted.
		expandableItemManager.notifyChildItemRangeInserted(groupPosition, position, count);
	}
	
	@Override
	public void onRemoved(int position, int count) {
		expandableItemManager.notifyChildItemRangeRemoved(groupPosition, position, count);
	}
	
	@Override
	public void onMoved(int fromPosition, int toPosition) {
		expandableItemManager.notifyChildItemMoved(groupPosition, fromPosition, toPosition);
	}
	
	@Override
	public void onChanged(int position, int count, Object payload) {
		expandableItemManager.notifyChildItemRangeChanged(groupPosition, position, count, payload);
	}
}
