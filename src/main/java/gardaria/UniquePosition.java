/*
 * Wraps a native position value by refnum. Ordering and equality are decided natively through
 * lessThan and equals(UniquePosition), and toString, toInt64 and toProto ask native code for a
 * rendering.
 */
package gardaria;

import go.Seq;

import java.util.Arrays;

public final class UniquePosition implements Seq.Proxy {
    static { Gardaria.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public UniquePosition(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public UniquePosition() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public native boolean equals(UniquePosition pos);
    
    public native boolean lessThan(UniquePosition pos);
    
    public native String string();
    
    public native long toInt64();
    
    public native byte[] toProto();
    
    @Override public String toString() {
        return string();
    }
    
    /**
     * Hashes an empty array, which yields 1 for every instance, so positions that are equal also
     * hash equal.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UniquePosition)) {
            return false;
        }
        UniquePosition that = (UniquePosition)o;
        // Because the argument's static type is UniquePosition, this picks the native
        // equals(UniquePosition) overload rather than calling this method again.
        return equals(that);
    }
}
