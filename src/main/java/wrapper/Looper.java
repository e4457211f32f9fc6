/*
 * Java proxy for a Go looper. It can only wrap a reference that already exists, since no
 * constructor creates a new Go object. loop, stats, stopReads, stopWrites and waitStop all run
 * natively; both stop calls take a host string, and stats returns a Stats proxy.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class Looper implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    public Looper(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public native void loop();

    public native Stats stats();

    public native void stopReads(final String host);

    public native void stopWrites(final String host);

    public native void waitStop();

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof Looper)) {
            return false;
        }
        final Looper that = (Looper) o;
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 1, the value of Arrays.hashCode for an empty array.
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("Looper").append("{");
        return b.append("}").toString();
    }
}
