/*
 * Wraps a native search result holding a long match status, a remainder string and a NodePayload,
 * each read and written through native accessors with no Java-side copy. toString, hashCode and
 * equals are built on those getters, so each one makes several native calls and works on the
 * current native values.
 */
package graph;

import go.Seq;

import java.util.Arrays;

public final class SearchResult implements Seq.Proxy {
    static { Graph.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public SearchResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * Graph names the codes MatchFound 0, MatchNotFound 1 and MatchUncertain 2.
     */
    public final native long getMatchStatus();
    
    public final native void setMatchStatus(long v);
    
    public final native String getRemainder();
    
    public final native void setRemainder(String v);
    
    public final native NodePayload getPayload();
    
    public final native void setPayload(NodePayload v);
    
    public SearchResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SearchResult").append("{");
        b.append("MatchStatus:").append(getMatchStatus()).append(",");
        b.append("Remainder:").append(getRemainder()).append(",");
        b.append("Payload:").append(getPayload()).append(",");
        return b.append("}").toString();
    }
    
    @Override public int hashCode() {
        // The long status is boxed into a Long, and Arrays.hashCode combines it with the remainder
        // and payload hashes; a null remainder or payload contributes 0.
        return java.util.Arrays.hashCode(new Object[] {getMatchStatus(), getRemainder(), getPayload()});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SearchResult)) {
            return false;
        }
        SearchResult that = (SearchResult)o;
        if (getMatchStatus() != that.getMatchStatus()) { return false; }
        if (getRemainder() == null) { if (that.getRemainder() != null) { return false; } } else if (!getRemainder().equals(that.getRemainder())) { return false; }
        // A null field matches only null; otherwise the remainder is compared with String.equals
        // and the payload with its own equals method.
        if (getPayload() == null) { if (that.getPayload() != null) { return false; } } else if (!getPayload().equals(that.getPayload())) { return false; }
        return true;
    }
}
