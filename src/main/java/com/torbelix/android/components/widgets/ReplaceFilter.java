/*
 * Selects entries absent from the given list, excluding section headers so that list replacement
 * leaves them in place.
 */
package com.torbelix.android.components.widgets;

import java.util.List;

public final class ReplaceFilter implements SortedListAdapter.Filter<Object> {

	public final List list;

	public ReplaceFilter(List list) {this.list = list;}

	@Override
	public final boolean test(Object obj) {
		return !list.contains(obj) && !(obj instanceof SectionedListAdapter.SectionHeader);
	}
}
