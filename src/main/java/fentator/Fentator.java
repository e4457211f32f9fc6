package fentator;

import go.Seq;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Fentator {
    static {
        // Seq is initialised before _init runs.
        Seq.touch();
        _init();
    }

    private Fentator() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above.
     */
    public static void touch() {
    }

    private static native void _init();

    public static final class proxyPingStatus implements Seq.Proxy, PingStatus {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyPingStatus(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void done(QueryReceiver receiver);
    }

    /**
     * An empty list; targets are added with PingList.add and pinged with PingList.execute.
     */
    public static native PingList newPingList();
}
