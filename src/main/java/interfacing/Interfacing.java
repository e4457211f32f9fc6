/*
 * Loads the native interfacing package the first time the class is used and holds the controller
 * status codes. It also wraps AndroidTunListener objects held on the native side, so Java code can
 * call them like any other listener.
 */
package interfacing;

import go.Seq;

public abstract class Interfacing {
    static {
        // Seq is initialised before _init runs.
        Seq.touch();
        _init();
    }

    private Interfacing() {
    }

    public static void touch() {
    }

    private static native void _init();

    /**
     * Controller states reported through AndroidTunListener.onStatusChanged and
     * AndroidTunDevice.status.
     */
    public static final long StatusStopped = 0L;
    public static final long StatusStarting = 1L;
    public static final long StatusStarted = 2L;
    public static final long StatusReconnecting = 3L;
    public static final long StatusSleeping = 4L;
    public static final long StatusStopping = 5L;

    /**
     * Each wrapper is bound to one native listener by refnum, and onStatusChanged calls across to
     * that listener.
     */
    public static final class proxyAndroidTunListener implements Seq.Proxy, AndroidTunListener {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Counts one more Java-held reference before the number is handed out, so the native
            // listener stays alive while the number is in use.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyAndroidTunListener(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onStatusChanged(long status);
    }
}
