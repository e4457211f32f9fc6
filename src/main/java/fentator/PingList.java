/*
 * Java handle to a Go-side ping list: each instance holds a reference number registered with Seq,
 * entries are queued through add, and execute runs them under a millisecond timeout.
 */
package fentator;

import go.Seq;

public final class PingList implements Seq.Proxy {

    static {
        // Forces the Fentator class to initialize before any native method here can run.
        Fentator.touch();
    }

    /**
     * Go-side reference number this proxy stands for; it never changes after construction.
     */
    private final int refnum;

    private static native int __NewPingList();

    /**
     * Asks Go to create a new list, then registers this proxy under the returned number.
     */
    public PingList() {
       this.refnum = __NewPingList();
       Seq.trackGoRef(this.refnum, this);
    }

    /**
     * Wraps an existing Go object by its number, registering it without creating anything new.
     */
    public PingList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native void add(long targetId, java.lang.String targetName, long sourceId, java.lang.String sourceName, double helpWeight, PingStatus receiver);
    public native void execute(long timeoutMilliseconds, boolean debug);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PingList)) {
            return false;
        }
        PingList that = (PingList)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PingList").append("{");
        return b.append("}").toString();
    }

    /**
     * Increments the Go reference count for this number and returns it for passing across the
     * boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
