/*
 * Wraps a map entry whose key is a Class, so that values written through it must be instances of
 * that class. Primitive classes are widened to their wrapper type before the check.
 */
package app.collect.view;

import com.google.common.collect.ForwardingMapEntry;
import com.google.common.primitives.Primitives;

import java.util.Map;

public final class PrimitiveWrapperMapEntry extends ForwardingMapEntry<Class<Object>, Object> {

    public final Map.Entry entry;

    public PrimitiveWrapperMapEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final Object f() {
        return this.entry;
    }

    @Override
    public final Map.Entry<Class<Object>, Object> g_4() {
        return this.entry;
    }

    @Override
    public final Object setValue(Object obj) {
        // Primitives.wrap turns int.class into Integer.class and leaves other classes unchanged.
        // So with key int.class, setValue(5) is forwarded but setValue("5") throws
        // ClassCastException, while null passes the cast.
        return super.setValue(Primitives.wrap((Class) getKey()).cast(obj));
    }
}
