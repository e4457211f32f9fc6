/*
 * A natively implemented NodePayload wrapped by refnum. Its decode, encode and string calls all
 * run in native code, and toString forwards to string().
 */
package graph;

import go.Seq;

import java.util.Arrays;

public final class DummyPayload implements Seq.Proxy, NodePayload {
    static { Graph.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public DummyPayload(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a fresh native payload through __New and registers its refnum with Seq.
     */
    public DummyPayload() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    @Override
    public native NodePayload decode(byte[] data) throws Exception;
    
    @Override
    public native byte[] encode();
    
    @Override
    public native String string();
    
    @Override public String toString() {
        return string();
    }
    
    /**
     * Returns 1 for every instance, the hash of an empty array.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DummyPayload)) {
            return false;
        }
        DummyPayload that = (DummyPayload)o;
        return true;
    }
}
