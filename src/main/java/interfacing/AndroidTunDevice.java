package interfacing;

import go.Seq;

import java.util.Arrays;

/**
 * The device-wide TUN interface, opened from the file descriptor of an established VpnService.
 * Its controller carries the traffic to the VPN server and reports its states to the listener.
 */
public final class AndroidTunDevice implements Seq.Proxy {
    static { Interfacing.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public AndroidTunDevice(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * fd is the descriptor of the TUN interface, mtu the MTU it was built with.
     */
    public AndroidTunDevice(long fd, long mtu) {
        this.refnum = __NewAndroidTunDevice(fd, mtu);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewAndroidTunDevice(long fd, long mtu);

    /**
     * Starts the controller towards ip:port, trusting ca. Times are in nanoseconds; reconnects is
     * how many times in a row it tries again before it stops.
     */
    public native void startController(String ip, String port, String ca, long connectTimeout,
            long reconnectDelay, long reconnects, AndroidTunListener listener) throws Exception;

    /**
     * Stops the controller, waiting at most timeout milliseconds.
     */
    public native void stopController(long timeout) throws Exception;

    /**
     * Drops the connection and connects again, as after a change of network.
     */
    public native void bounceController();

    public native long status();

    public native AndroidTunStats stats();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AndroidTunDevice)) {
            return false;
        }
        AndroidTunDevice that = (AndroidTunDevice) o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AndroidTunDevice").append("{");
        return b.append("}").toString();
    }
}
