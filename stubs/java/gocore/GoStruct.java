// Stand-in for the Go library behind the gomobile bindings: the Go side of a bound struct, its
// exported fields by name. Shadows of the struct's getters and setters read and write them.
package gocore;

import go.Seq;

import java.util.HashMap;
import java.util.Map;

public final class GoStruct {
    private final Map<String, Object> fields = new HashMap<>();

    public static GoStruct of(Seq.Proxy proxy) {
        return (GoStruct) Seq.goObject(proxy);
    }

    /** A new struct with every field at its zero value, numbered for its proxy. */
    public static int newRef() {
        return Seq.goRef(new GoStruct());
    }

    public synchronized Object get(String name) {
        return fields.get(name);
    }

    public synchronized String string(String name) {
        Object v = fields.get(name);
        return v == null ? "" : (String) v;
    }

    public synchronized long integer(String name) {
        Object v = fields.get(name);
        return v == null ? 0L : (Long) v;
    }

    public synchronized boolean bool(String name) {
        return Boolean.TRUE.equals(fields.get(name));
    }

    public synchronized GoStruct set(String name, Object value) {
        fields.put(name, value);
        return this;
    }
}
