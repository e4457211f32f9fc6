// Stand-in for the Go library behind the gomobile package interfacing: supplies the native methods
// of interfacing.AndroidTunDevice under Robolectric, backed by GoTunDevice.
package gocore.interfacing;

import go.Seq;

import gocore.GoStruct;

import interfacing.AndroidTunDevice;
import interfacing.AndroidTunListener;
import interfacing.AndroidTunStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = AndroidTunDevice.class, isInAndroidSdk = false)
public class ShadowAndroidTunDevice {
    @RealObject private AndroidTunDevice real;

    private GoTunDevice device() {
        return (GoTunDevice) Seq.goObject(real);
    }

    @Implementation
    protected static int __NewAndroidTunDevice(long fd, long mtu) {
        return Seq.goRef(new GoTunDevice(fd, mtu));
    }

    @Implementation
    protected void startController(String ip, String port, String ca, long connectTimeout, long reconnectDelay,
            long reconnects, AndroidTunListener listener) throws Exception {
        // The ca, connectTimeout, reconnectDelay and reconnects arguments are dropped here; only
        // ip, port and listener reach GoTunDevice.
        device().start(ip, port, listener);
    }

    @Implementation
    protected void stopController(long timeout) throws Exception {
        // The timeout is ignored; stop reports stopping and then stopped at once.
        device().stop();
    }

    @Implementation
    protected void bounceController() {
        device().bounce();
    }

    @Implementation
    protected long status() {
        return device().status();
    }

    @Implementation
    protected AndroidTunStats stats() {
        return new AndroidTunStats(Seq.goRef(new GoStruct().set("UptimeNano", device().uptimeNano())));
    }
}
