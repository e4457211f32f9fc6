/*
 * Java handle for a Go-side object identified by an integer reference number. The no-argument
 * constructor has native __New create a new object, while the int constructor wraps an existing
 * reference; both register it with Seq.trackGoRef.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class EventHandler implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    public EventHandler() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public EventHandler(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof EventHandler)) {
            return false;
        }
        final EventHandler that = (EventHandler) o;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of an empty array is 1, so every instance hashes to 1, in line with
        // equals accepting any two instances.
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("EventHandler").append("{");
        return b.append("}").toString();
    }
}
