/*
 * Exposes the calrilin native library to Java as static entry points for building, parsing and
 * deserializing Dawg graphs, fetching a graph remotely, converting between Dawg, QuickDawg and
 * QuickDawgCompact, and reading or setting package-level values. Its static initializer loads the
 * Seq runtime and elbero before the native _init runs. Every other class in the package calls
 * touch first, so this setup runs before any of their native methods. The proxy classes wrap a
 * refnum from the native side, so native-held callback objects reach Java as the matching
 * interfaces. Parse and fetch results come back through those callbacks, not through return
 * values.
 */
package calrilin;

import go.Seq;

import elbero.DnsData;
import elbero.Elbero;

public abstract class Calrilin {
    static { Seq.touch(); Elbero.touch(); _init(); }

    private Calrilin() {} // uninstantiable

    private static native void _init();

    /**
     * Empty on purpose: calling any static method forces class initialization, so other classes
     * call this to trigger the static block above.
     */
    public static void touch() {}

    public static final class proxyPackageLevelRandomDebugger implements Seq.Proxy, PackageLevelRandomDebugger {
        private final int refnum;

        @Override public final native void onDebug(String data);

        /**
         * Registers this wrapper with Seq so that the native object behind refnum stays tied to it
         * while Java holds it.
         */
        public proxyPackageLevelRandomDebugger(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override
        public final int incRefnum() {
            // Adds a reference before the refnum is handed back to native code, so the object
            // outlives the crossing.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    }

    public static native boolean getLogEnabled();

    public static native void setLogEnabled(boolean v);

    public static native long getNextId();

    public static native void setNextId(long v);

    public static final String SHANotMatchingError = "Graph does not match advertised hash.";

    public static final String CompactingError = "Cannot compact QuickDawg";

    public static final String QuickCreateError = "Cannot create QuickDawg from Dawg";

    /**
     * Takes the same two version numbers that Dawg.equals compares; LibVersion and GraphVersion
     * below are both 1.
     */
    public static native Dawg newDawg(long graphv, long libv);

    public static native void binaryParse(DawgBinaryParser c, byte[] data);

    public static final long LibVersion = 1;

    public static final long GraphVersion = 1;

    public static native DawgNode newDawgNode();

    public static native DawgNode newDawgNodeManual(long nodeId, long weight, boolean leaf);

    public static final String DeserializationError = "Graph deserialization error, or mismatching library version";

    public static native Dawg deserialize(byte[] buf, DawgBinaryParser c);

    public static native Dawg deserialize2(byte[] buf, DawgBinaryParser c);

    public static native void remoteObtainGraph(String preSalt, String remoteUrl, DnsData graphLoc, GrapObtainFeedback c);

    public static native QuickDawg expandWrapper(QuickDawgCompact qdc);

    public static native QuickDawg newQuickDawg();

    public static native QuickDawg newQuickDawgFromDawg(Dawg d);

    public static final class proxyGrapObtainFeedback implements Seq.Proxy, GrapObtainFeedback {
        private final int refnum;

        @Override public final native void onGraphObtainFailed(String data);

        @Override public final native void onGraphObtainSuccess(QuickDawg dawg, QuickDawgCompact dawgc, long ver);

        public proxyGrapObtainFeedback(int refnum) {
          this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    }

    public static final class proxyDawgBinaryParser implements Seq.Proxy, DawgBinaryParser {
        private final int refnum;

        @Override public final native void onCompleted(Dawg dawg);

        @Override public final native void onDebug(String logs);

        @Override public final native void onFailed(String errors);

        public proxyDawgBinaryParser(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

    }

}
