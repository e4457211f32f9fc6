/*
 * Java handle to a native UncheckedDawgNode with no methods of its own beyond construction and
 * reference counting.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class UncheckedDawgNode implements Seq.Proxy {
    private final int refnum;

    static {
        // Runs Calrilin' static initializer before the native __New can be called.
        Calrilin.touch();
    }

    private static native int __New();

    public UncheckedDawgNode() {
        // Creates the native object first, then tracks its refnum; both steps run for every new
        // wrapper.
        refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public UncheckedDawgNode(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UncheckedDawgNode)) {
            return false;
        }
        UncheckedDawgNode that = (UncheckedDawgNode)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UncheckedDawgNode").append("{");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        // incGoRef counts one more native-side reference to this object, and the returned refnum
        // is what crosses the boundary.
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
