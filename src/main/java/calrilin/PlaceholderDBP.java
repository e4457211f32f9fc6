/*
 * Native-backed object that can stand in wherever a DawgBinaryParser or either
 * PackageLevelRandomDebugger is expected, such as the parser argument of Calrilin.binaryParse or
 * deserialize. All three callbacks are handled on the native side.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class PlaceholderDBP implements Seq.Proxy, DawgBinaryParser, PackageLevelRandomDebugger, graph.PackageLevelRandomDebugger {
    private final int refnum;

    static {
        Calrilin.touch();
    }

    private static native int __New();

    public PlaceholderDBP() {
        refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    @Override public native void onCompleted(Dawg dawg);

    /**
     * This single native onDebug satisfies both the parser's onDebug and the calrilin debugger's
     * onDebug.
     */
    @Override public native void onDebug(String logs);

    @Override public native void onFailed(String errors);

    /**
     * Wraps an existing native object instead of creating one through __New.
     */
    public PlaceholderDBP(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PlaceholderDBP)) {
            return false;
        }
        PlaceholderDBP that = (PlaceholderDBP)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PlaceholderDBP").append("{");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
