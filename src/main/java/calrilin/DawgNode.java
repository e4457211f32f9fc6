/*
 * Java handle to a native Dawg node, made fresh, built from a node id, weight and leaf flag, or
 * wrapped from an existing refnum; Dawg.partialLookup returns one.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class DawgNode implements Seq.Proxy {
    private final int refnum;

    static {
        Calrilin.touch();
    }

    public DawgNode() {
        refnum = __NewDawgNode();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewDawgNode();

    public DawgNode(long nodeId, long weight, boolean leaf) {
        refnum = __NewDawgNodeManual(nodeId, weight, leaf);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewDawgNodeManual(long nodeId_, long weight_, boolean leaf_);

    public DawgNode(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * This native overload takes a DawgNode and is chosen over equals(Object) only when the
     * argument's static type is DawgNode.
     */
    public native boolean equals(DawgNode other);

    public native int hash();

    public native String string();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DawgNode)) {
            return false;
        }
        DawgNode that = (DawgNode)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        // The text comes from the native string method.
        return string();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
