/*
 * Iterates a delegate's map entries and hands out each one wrapped in an UnmodifiableMapEntry, so
 * callers read keys and values through the wrapper instead of the raw entry.
 */
package app.collect.view;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;
import java.util.Map;

public final class UnmodifiableEntryIterator extends UnmodifiableIterator {

    public final Iterator delegateIterator;

    public UnmodifiableEntryIterator(Iterator iterator) {
        this.delegateIterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return delegateIterator.hasNext();
    }

    @Override
    public final Object next() {
        // A null entry from the delegate fails at once with NullPointerException rather than
        // becoming a wrapper around null.
        Map.Entry entry = (Map.Entry) delegateIterator.next();
        Preconditions.checkNotNull(entry);
        return new UnmodifiableMapEntry(entry);
    }
}
