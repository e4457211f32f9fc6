/*
 * Wraps a counters object held on the native side and referred to by refnum: the int constructor
 * adopts an existing reference, the no-argument one creates a new object through __New, and both
 * register it with Seq. Equality, hashing and text read the uptime through the native getter on
 * each call, so two wrappers with equal uptime compare equal.
 */
package interfacing;

import go.Seq;

import java.util.Arrays;

/**
 * Counters of an AndroidTunDevice, taken by AndroidTunDevice.stats.
 */
public final class AndroidTunStats implements Seq.Proxy {
    static { Interfacing.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public AndroidTunStats(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public AndroidTunStats() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * Time since the controller last reached the started state, in nanoseconds; 0 while not
     * started.
     */
    public final native long getUptimeNano();
    public final native void setUptimeNano(long v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AndroidTunStats)) {
            return false;
        }
        AndroidTunStats that = (AndroidTunStats) o;
        return getUptimeNano() == that.getUptimeNano();
    }

    @Override
    public int hashCode() {
        // Hashing only the field that equals compares keeps equal stats at equal hashes.
        return Arrays.hashCode(new Object[] {getUptimeNano()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AndroidTunStats").append("{");
        b.append("UptimeNano:").append(getUptimeNano()).append(",");
        return b.append("}").toString();
    }
}
