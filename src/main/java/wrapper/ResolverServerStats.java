/*
 * Java handle on a native stats object kept by reference number, with no operations beyond
 * construction and the identity methods.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class ResolverServerStats implements Seq.Proxy {
    
    static {
        // Loads Wrapper first so native setup precedes any native call.
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Adopts a reference number that already exists natively.
     */
    public ResolverServerStats(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ResolverServerStats() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResolverServerStats)) {
            return false;
        }
        ResolverServerStats that = (ResolverServerStats)o;
        return true;
    }

    /**
     * Arrays.hashCode of an empty array is always 1, so every instance hashes alike, matching
     * equals.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResolverServerStats").append("{");
        return b.append("}").toString();
    }
}
