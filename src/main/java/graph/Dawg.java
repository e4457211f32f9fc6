/*
 * Wraps a native graph by refnum, whose insert, finish, exactLookup, nodeCount, edgeCount and
 * serialize all run in native code. Keys are strings and each insert carries a NodePayload.
 */
package graph;

import go.Seq;

import java.util.Arrays;

public final class Dawg implements Seq.Proxy {
    static { Graph.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The no-argument constructor creates a new native graph, while the int constructor below
     * wraps an existing one by refnum.
     */
    public Dawg() { this.refnum = __NewDawg(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewDawg();
    
    public native long edgeCount();
    
    public native boolean exactLookup(String key);
    
    public native void finish();
    
    public native boolean insert(String key, NodePayload payload);
    
    public native long nodeCount();
    
    public native byte[] serialize();
    
    public Dawg(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Arrays.hashCode of an empty array is 1, so every Dawg hashes to 1.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Dawg)) {
            return false;
        }
        Dawg that = (Dawg)o;
        return true;
    }
    
    @Override public String toString() {
        return "Dawg{}";
    }
}
