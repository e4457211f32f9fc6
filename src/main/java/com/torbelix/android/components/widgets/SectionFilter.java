/*
 * Non-header entries fail the instanceof test before any cast; equals is called on the stored
 * section, so that section must not be null.
 */
package com.torbelix.android.components.widgets;

// Matches the section header of the given section.
public final class SectionFilter implements SortedListAdapter.Filter<Object> {
	public final Object section;

	public SectionFilter(Object section) {this.section = section;}

	@Override
	public final boolean test(Object obj) {
		return obj instanceof SectionedListAdapter.SectionHeader
				&& section.equals(((SectionedListAdapter.SectionHeader<?>) obj).section);
	}
}
