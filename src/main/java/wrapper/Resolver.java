/*
 * Java handle on a native resolver held by reference number; it offers no operations of its own
 * beyond creation and the identity methods.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class Resolver implements Seq.Proxy {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Resolver(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates the native resolver, then registers the returned number with Seq so Seq tracks it
     * against this object.
     */
    public Resolver() {
        this.refnum = __NewResolver();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewResolver();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Resolver)) {
            return false;
        }
        Resolver that = (Resolver)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Resolver").append("{");
        return b.append("}").toString();
    }
}
