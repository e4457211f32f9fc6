/*
 * Java handle on a native stats object kept by reference number, whose only operations are the
 * native lock and unlock calls.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class ResolverStats implements Seq.Proxy {
    
    static {
        // Forces native setup through Wrapper before use.
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ResolverStats(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a fresh native object; the int constructor instead adopts an existing one.
     */
    public ResolverStats() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    public native void            lock();
    public native void            unlock();

    /**
     * Type alone decides equality, so two handles on different native objects still compare equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResolverStats)) {
            return false;
        }
        ResolverStats that = (ResolverStats)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResolverStats").append("{");
        return b.append("}").toString();
    }
}
