/*
 * Navigable set view that forwards reads to a delegate set but rejects add and addAll. It re-wraps
 * each subset or reversed view it returns. One-bound and two-bound range views without inclusive
 * flags come back as UnmodifiableSortedSet, while the descending view and the flagged range views
 * come back as this class. Several accessors hand the same delegate to the forwarding superclasses
 * under different static types.
 */
package app.collect.view;

import com.google.common.collect.ForwardingNavigableSet;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class UnmodifiableNavigableSet extends ForwardingNavigableSet {

    public final NavigableSet delegateSet;

    public UnmodifiableNavigableSet(NavigableSet delegateSet) {
        this.delegateSet = delegateSet;
    }

    @Override
    public final boolean add(Object obj) {
        // Additions are refused whatever the argument, even an element already present.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final NavigableSet<Object> descendingSet() {
        // super.descendingSet() is the delegate's reversed view; wrapping it in this class keeps
        // add and addAll blocked when callers walk the set backwards.
        NavigableSet<Object> descendingSet = super.descendingSet();
        return new UnmodifiableNavigableSet(descendingSet);
    }

    /**
     * f, g_4, j_3, l_3 and m_3 all return the one delegate set, each typed as Object, Collection,
     * Set, SortedSet or NavigableSet respectively.
     */
    @Override
    public final Object f() {
        return delegateSet;
    }

    @Override
    public final Collection g_4() {
        return delegateSet;
    }

    @Override
    public final SortedSet<Object> headSet(Object obj) {
        // Upper bound is exclusive: headSet(5) on {3,5,7} yields {3}, handed back inside an
        // UnmodifiableSortedSet.
        SortedSet<Object> headSet = super.headSet(obj);
        return new UnmodifiableSortedSet(headSet);
    }

    @Override
    public final Set j_3() {
        return delegateSet;
    }

    @Override
    public final SortedSet l_3() {
        return delegateSet;
    }

    @Override
    public final NavigableSet<Object> m_3() {
        return delegateSet;
    }

    @Override
    public final SortedSet<Object> subSet(Object obj, Object obj2) {
        SortedSet<Object> subSet = super.subSet(obj, obj2);
        return new UnmodifiableSortedSet(subSet);
    }

    @Override
    public final SortedSet<Object> tailSet(Object obj) {
        SortedSet<Object> tailSet = super.tailSet(obj);
        return new UnmodifiableSortedSet(tailSet);
    }

    @Override
    public final NavigableSet<Object> headSet(Object obj, boolean z) {
        // The inclusive flag passes straight through: headSet(5, true) on {3,5,7} yields {3,5}.
        NavigableSet<Object> headSet = super.headSet(obj, z);
        return new UnmodifiableNavigableSet(headSet);
    }

    @Override
    public final NavigableSet<Object> subSet(Object obj, boolean z, Object obj2, boolean z2) {
        NavigableSet<Object> subSet = super.subSet(obj, z, obj2, z2);
        return new UnmodifiableNavigableSet(subSet);
    }

    @Override
    public final NavigableSet<Object> tailSet(Object obj, boolean z) {
        NavigableSet<Object> tailSet = super.tailSet(obj, z);
        return new UnmodifiableNavigableSet(tailSet);
    }
}
