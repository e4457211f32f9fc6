/*
 * Read-through view of another map entry: getKey and getValue query the wrapped entry on every
 * call, so later changes to it show through.
 */
package app.collect.view;

import java.util.Map;

public final class UnmodifiableMapEntry extends BaseMapEntry<Object, Object> {

    public final Map.Entry entry;

    public UnmodifiableMapEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final Object getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        return entry.getValue();
    }
}
