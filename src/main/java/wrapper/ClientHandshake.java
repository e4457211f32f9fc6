/*
 * Java handle for a Go-side object that also serves as a Handshake. The no-argument constructor
 * gets a new reference from native __New, and the int constructor adopts an existing one; both
 * register it with Seq.trackGoRef.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class ClientHandshake implements Seq.Proxy, Handshake {
    static {
        Wrapper.touch();
    }

    public ClientHandshake() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public ClientHandshake(final int refnum) {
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
        if (o == null || !(o instanceof ClientHandshake)) {
            return false;
        }
        final ClientHandshake that = (ClientHandshake) o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("ClientHandshake").append("{");
        return b.append("}").toString();
    }
}
