/*
 * Package-level entry points for the native graph code. The static block prepares Seq and native
 * state, and the other classes in this package call touch() to trigger it. The class holds error
 * messages and match-status codes as constants, plus native functions to create or deserialize a
 * Dawg, read or set a long next id and toggle logging. Its proxy classes wrap native
 * implementations of DawgBinaryParser, NodePayload and PackageLevelRandomDebugger by refnum.
 */
package graph;

import go.Seq;

public abstract class Graph {
    static {
        // Seq.touch() must come before the native _init(), for the same reason as in
        // Gardaria.
        Seq.touch();
        _init();
    }
    
    private Graph() {} // uninstantiable
    
    /**
     * The empty body means a call only runs this class's static initializer; Dawg, DummyPayload,
     * PlaceholderDBP, ResultItem and SearchResult call it from their static blocks.
     */
    public static void touch() {}
    
    private static native void _init();
    
    public static final String CompactingError = "Cannot compact QuickDawg";
    
    public static final String DeserializationError = "Graph deserialization error, or mismatching library version";
    
    /**
     * The three match codes are the distinct longs 0, 1 and 2, the same type SearchResult uses for
     * its match status.
     */
    public static final long MatchFound = 0L;
    
    public static final long MatchNotFound = 1L;
    
    public static final long MatchUncertain = 2L;
    
    public static final String QuickCreateError = "Cannot create QuickDawg from Dawg";
    
    public static final String SHANotMatchingError = "Graph does not match advertised hash.";
    
    /**
     * Rebuilds a Dawg from bytes in native code; debugFn is a DawgBinaryParser offering
     * onCompleted, onDebug and onFailed, and payloadSample is a NodePayload, a type that offers
     * decode(byte[]).
     */
    public static native Dawg deserialize(byte[] data, DawgBinaryParser debugFn, NodePayload payloadSample);
    
    public static native long getNextId();
    
    public static native void setNextId(long id);
    
    public static native void setLoggingEnabled(boolean debugEnabled);
    
    public static native Dawg newDawg();
    
    /**
     * Wraps a natively implemented DawgBinaryParser; each callback is forwarded to the native
     * object named by refnum.
     */
    public static final class proxyDawgBinaryParser implements Seq.Proxy, DawgBinaryParser {
        private final int refnum;
        
        public proxyDawgBinaryParser(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override
        public native void onCompleted(Dawg dawg);
        @Override
        public native void onDebug(String message);
        @Override
        public native void onFailed(String message);
    }
    
    /**
     * Same pattern for NodePayload, so a native payload can be held through the Java interface.
     */
    public static final class proxyNodePayload implements Seq.Proxy, NodePayload {
        private final int refnum;
        
        public proxyNodePayload(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override
        public native NodePayload decode(byte[] data) throws Exception;
        
        @Override
        public native byte[] encode();
        
        @Override
        public native String string();
    }
    
    /**
     * Wraps a native PackageLevelRandomDebugger whose single onDebug call runs natively.
     */
    public static final class proxyPackageLevelRandomDebugger implements Seq.Proxy, PackageLevelRandomDebugger {
        private final int refnum;
        
        public proxyPackageLevelRandomDebugger(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        @Override
        public native void onDebug(String message);
    }
}
