package com.torbelix.android.components.widgets;

import java.util.List;

/**
 * Filter that rejects items contained in an "exclude list"
 */
public final class ExcludeFilter implements SortedListAdapter.Filter<Object> {
    /** The exclusion list */
    final private List<?> exclude;

    public ExcludeFilter(List<?> exclude) {
        this.exclude = exclude;
    }

    /**
     * Checks if given data item is not part of the exclusion list
     *
     * @param item input data item
     * @return <code>true</code> if item is not excluded
     */
    @Override public boolean test(Object item) {
        // Matches by equals(), not by itemsMatch, and scans the whole list for every item tested.
        return !exclude.contains(item);
    }
}
