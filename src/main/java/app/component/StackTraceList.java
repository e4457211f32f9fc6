/*
 * Presents a Throwable's stack frames as a List, with size and get each calling a reflective
 * Method held in Throwables on Throwables.jla.
 */
package app.component;

import com.google.common.base.Throwables;

import java.lang.reflect.InvocationTargetException;
import java.util.AbstractList;
import java.util.Objects;

// Reads stack frames lazily through the reflective accessors held by Throwables.
public final class StackTraceList extends AbstractList {
    public final Throwable throwable;

    public StackTraceList(Throwable th) {
        this.throwable = th;
    }

    @Override // java.util.List, java.util.AbstractList
    public final Object get(int i) {
        // These checks throw NullPointerException before any reflective call if Throwables holds
        // no accessor.
        Objects.requireNonNull(Throwables.getStackTraceElementMethod);
        Objects.requireNonNull(Throwables.jla);
        try {
            // An exception thrown by the invoked method arrives wrapped in
            // InvocationTargetException, and propagate rethrows its cause. An access failure
            // becomes a RuntimeException.
            return (StackTraceElement) Throwables.getStackTraceElementMethod.invoke(Throwables.jla, this.throwable, Integer.valueOf(i));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e2) {
            throw Throwables.propagate(e2.getCause());
        }
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        Objects.requireNonNull(Throwables.getStackTraceDepthMethod);
        Objects.requireNonNull(Throwables.jla);
        try {
            // The depth is fetched again on each call and never cached.
            return ((Integer) Throwables.getStackTraceDepthMethod.invoke(Throwables.jla, this.throwable)).intValue();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e2) {
            throw Throwables.propagate(e2.getCause());
        }
    }
}
