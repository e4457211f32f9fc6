/*
 * Fixed-size list view whose first two elements are head and second and whose remaining elements
 * come from the rest array, which is stored by reference. set and add throw
 * UnsupportedOperationException, as in AbstractList.
 */
package app.component;

import java.util.AbstractList;

import javax.annotation.CheckForNull;

public final class PrefixedList extends AbstractList<Object> {
    public final Object[] rest;
    public final Object head;
    public final Object second;

    public PrefixedList(Object head, Object second, Object[] rest) {
        this.rest = rest;
        this.head = head;
        this.second = second;
    }

    @Override // java.util.List, java.util.AbstractList
    @CheckForNull
    public final Object get(int index) {
        // Index 0 gives head, 1 gives second, and 2 and above read rest[index - 2]. A negative or
        // too-large index throws from the array access.
        if (index == 0) {
            return this.head;
        }
        if (index != 1) {
            return this.rest[index - 2];
        }
        return this.second;
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return this.rest.length + 2;
    }
}
