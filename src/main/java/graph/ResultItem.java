/*
 * Wraps a native record by refnum that exposes no accessors, so on the Java side it can only be
 * created, passed around and compared by type. __New makes a fresh one, and the int constructor
 * wraps an existing one.
 */
package graph;

import go.Seq;

import java.util.Arrays;

public final class ResultItem implements Seq.Proxy {
    static { Graph.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ResultItem() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public ResultItem(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Returns 1 for every instance, the hash of an empty array.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResultItem)) {
            return false;
        }
        ResultItem that = (ResultItem)o;
        return true;
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResultItem").append("{");
        return b.append("}").toString();
    }
}
