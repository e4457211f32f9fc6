/*
 * Java handle on a native stats object, held only through its reference number, with no operations
 * besides creation and identity.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class Stats implements Seq.Proxy {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    /**
     * Raises Seq's count for this reference and returns the number, so it can be handed across the
     * native boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Stats(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Stats() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    /**
     * Equality checks the type only, never the reference number.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Stats)) {
            return false;
        }
        Stats that = (Stats)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Stats").append("{");
        return b.append("}").toString();
    }
}
