/*
 * Java handle to a native QuickDawgNode, either newly created through __New or wrapped from a
 * refnum passed in from native code.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class QuickDawgNode implements Seq.Proxy {
    private final int refnum;

    static {
        // Runs Calrilin' static initializer before the native __New can be called.
        Calrilin.touch();
    }

    private static native int __New();

    public QuickDawgNode() {
        refnum = __New();
        // Registering with Seq ties the native object's lifetime to this Java wrapper.
        Seq.trackGoRef(refnum, this);
    }

    public QuickDawgNode(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QuickDawgNode)) {
            return false;
        }
        QuickDawgNode that = (QuickDawgNode)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QuickDawgNode").append("{");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        // Adds a reference for the refnum before it is passed back to native code, then returns
        // it.
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
