/*
 * Java handle to a native ResultItem, either newly created through __New or wrapped from an
 * existing refnum.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class ResultItem implements Seq.Proxy {
    private final int refnum;

    static {
        // Runs Calrilin' static initializer before the native __New can be called.
        Calrilin.touch();
    }

    private static native int __New();

    public ResultItem() {
        refnum = __New();
        // Registers the new refnum with Seq against this wrapper, as every constructor here does.
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Used when native code hands over an object it already owns; no new native object is made.
     */
    public ResultItem(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResultItem)) {
            return false;
        }
        ResultItem that = (ResultItem)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResultItem").append("{");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
