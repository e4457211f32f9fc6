/*
 * Java handle on a native object that can only be built from an existing reference number. It
 * offers native weave calls and an outgoingIP4 method that returns a string.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class Weaver implements Seq.Proxy {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * This is the only constructor, so a Weaver can be made only from a reference number that is
     * already known.
     */
    public Weaver(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native String          outgoingIP4();
    public native void            weave();
    public native void            weaveFromAbove();
    public native void            weaveFromBelow();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Weaver)) {
            return false;
        }
        Weaver that = (Weaver)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Weaver").append("{");
        return b.append("}").toString();
    }
}
