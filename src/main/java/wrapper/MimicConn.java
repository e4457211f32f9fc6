/*
 * Java proxy for a Go connection object. The no-argument constructor creates one through __New,
 * and the int constructor adopts an existing reference. read and write take caller-owned byte
 * arrays and return a long, and both declare Exception along with close for failures on the native
 * side. setReadGreedy passes a boolean to native code.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class MimicConn implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    public MimicConn() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public MimicConn(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public native void close() throws Exception;

    public native long read(final byte[] b) throws Exception;

    public native void setReadGreedy(final boolean greedy);

    public native long write(final byte[] b) throws Exception;

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof MimicConn)) {
            return false;
        }
        final MimicConn that = (MimicConn) o;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of an empty array is 1, so every instance hashes to 1, in line with
        // equals.
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("MimicConn").append("{");
        return b.append("}").toString();
    }
}
