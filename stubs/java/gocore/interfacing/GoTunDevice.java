// Stand-in for the Go library behind the gomobile package interfacing: the device-wide TUN device and
// its controller. A TUN device is a device, so this one keeps the descriptor it is given, reports
// the controller states the app expects (starting, started, reconnecting, stopping, stopped) to its
// AndroidTunListener and leaves the traffic as it is.
package gocore.interfacing;

import interfacing.AndroidTunListener;
import interfacing.Interfacing;

final class GoTunDevice {
    final long fd;
    final long mtu;
    private long status = Interfacing.StatusStopped;
    private long startedAt;
    private AndroidTunListener listener;
    private String server;

    GoTunDevice(long fd, long mtu) {
        this.fd = fd;
        this.mtu = mtu;
    }

    synchronized long status() {
        return status;
    }

    synchronized long uptimeNano() {
        return status == Interfacing.StatusStarted ? System.nanoTime() - startedAt : 0L;
    }

    private void report(long newStatus) {
        AndroidTunListener l;
        synchronized (this) {
            status = newStatus;
            if (newStatus == Interfacing.StatusStarted) startedAt = System.nanoTime();
            l = listener;
        }
        if (l != null) l.onStatusChanged(newStatus);
    }

    private void startAsync(long fromStatus) {
        report(fromStatus);
        Thread t = new Thread(() -> {
            synchronized (GoTunDevice.this) {
                if (status != fromStatus) return;
            }
            report(Interfacing.StatusStarted);
        }, "tun-" + fd);
        t.setDaemon(true);
        t.start();
    }

    void start(String ip, String port, AndroidTunListener l) throws Exception {
        synchronized (this) {
            if (status != Interfacing.StatusStopped) throw new Exception("controller already running for " + server);
            if (ip == null || ip.isEmpty() || Integer.parseInt(port) <= 0) throw new Exception("no server to connect to: " + ip + ":" + port);
            server = ip + ":" + port;
            listener = l;
        }
        startAsync(Interfacing.StatusStarting);
    }

    void stop() throws Exception {
        synchronized (this) {
            if (status == Interfacing.StatusStopped) throw new Exception("controller is not running");
        }
        report(Interfacing.StatusStopping);
        report(Interfacing.StatusStopped);
    }

    void bounce() {
        synchronized (this) {
            if (status != Interfacing.StatusStarted) return;
        }
        startAsync(Interfacing.StatusReconnecting);
    }
}
