/*
 * A natively backed object, addressed by refnum, that implements DawgBinaryParser and both
 * PackageLevelRandomDebugger interfaces. Because it implements DawgBinaryParser, one instance can
 * be passed to Graph.deserialize as its debugFn. Every callback body runs in native code.
 */
package graph;

import go.Seq;

import java.util.Arrays;

/**
 * PlaceholderDBP is a DawgBinaryParser (dbp) placeholder.
 */
public final class PlaceholderDBP implements Seq.Proxy, calrilin.PackageLevelRandomDebugger, DawgBinaryParser, PackageLevelRandomDebugger {
    static { Graph.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Creates a new native instance through __New; the int constructor further down instead wraps
     * an existing one.
     */
    public PlaceholderDBP() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * Takes a Dawg argument and is handled entirely in native code.
     */
    @Override
    public native void onCompleted(Dawg dawg);
    
    /**
     * This one method satisfies onDebug for graph.PackageLevelRandomDebugger,
     * calrilin.PackageLevelRandomDebugger and DawgBinaryParser. Changing its signature breaks all
     * three contracts.
     */
    @Override
    public native void onDebug(String message);
    
    /**
     * Takes the failure message; like the other callbacks, its body runs natively.
     */
    @Override
    public native void onFailed(String message);
    
    public PlaceholderDBP(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Prints only the type name, PlaceholderDBP{}, because the object exposes no fields.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PlaceholderDBP").append("{");
        return b.append("}").toString();
    }
    
    /**
     * Returns 1 for every instance, the hash of an empty array, which fits an equals that checks
     * only the type.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PlaceholderDBP)) {
            return false;
        }
        PlaceholderDBP that = (PlaceholderDBP)o;
        return true;
    }
}
