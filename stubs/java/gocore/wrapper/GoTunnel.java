// Stand-in for the Go library behind the gomobile package wrapper: the mimic VPN tunnel. A tunnel
// is a device, so this one only reports the states the app expects (connecting, connected,
// disconnecting, disconnected) to its MimicFeedback and lets traffic through unchanged: the sockets
// it opens connect straight to their destination.
package gocore.wrapper;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import wrapper.DNSConfig;
import wrapper.MimicFeedback;
import wrapper.Wrapper;

final class GoTunnel {
    private static final long SOCK_STREAM = 1L;
    /**
     * These are the Linux errno numbers; socketConnect returns them negated.
     */
    private static final int ECONNREFUSED = 111;
    private static final int ETIMEDOUT = 110;
    private static final int EBADF = 9;
    private static final AtomicLong nextSocket = new AtomicLong(1000L);

    final String id = UUID.randomUUID().toString();
    private final long maxRead;
    private final MimicFeedback feedback;
    private final Map<Long, Object> sockets = new HashMap<>();
    private long status = Wrapper.LEVEL_UNKNOWN;
    private String server;
    DNSConfig dnsConfig;

    GoTunnel(long maxRead, MimicFeedback feedback) {
        this.maxRead = maxRead;
        this.feedback = feedback;
    }

    synchronized long status() {
        return status;
    }

    private void report(long newStatus) {
        synchronized (this) {
            status = newStatus;
        }
        log("tunnel " + id + " to " + server + ": status " + newStatus);
        if (feedback != null) feedback.status(newStatus);
    }

    private void log(String msg) {
        if (GoWrapper.logLevel() >= Wrapper.LOG_ALL && feedback != null) feedback.logger(msg);
    }

    void connect(String serverAddr) throws Exception {
        synchronized (this) {
            if (status == Wrapper.LEVEL_CONNECTING || status == Wrapper.LEVEL_CONNECTED) {
                throw new Exception("tunnel " + id + " is already connecting or connected");
            }
            server = serverAddr;
        }
        report(Wrapper.LEVEL_CONNECTING);
        // The thread moves CONNECTING to CONNECTED unless disconnect ran first; no server is
        // contacted at any point.
        Thread t = new Thread(() -> {
            synchronized (GoTunnel.this) {
                if (status != Wrapper.LEVEL_CONNECTING) return;
            }
            report(Wrapper.LEVEL_CONNECTED);
        }, "mimic-" + id);
        t.setDaemon(true);
        t.start();
    }

    void disconnect() throws Exception {
        synchronized (this) {
            if (status != Wrapper.LEVEL_CONNECTING && status != Wrapper.LEVEL_CONNECTED) {
                throw new Exception("tunnel " + id + " is not connected");
            }
        }
        report(Wrapper.LEVEL_DISCONNECTING);
        synchronized (this) {
            for (Object s : sockets.values()) closeQuietly(s);
            sockets.clear();
        }
        report(Wrapper.LEVEL_DISCONNECTED);
    }

    synchronized long socket(long domain, long typ, long proto) throws Exception {
        if (status != Wrapper.LEVEL_CONNECTED) throw new Exception("tunnel " + id + " is not connected");
        Object s = typ == SOCK_STREAM ? new Socket() : new DatagramSocket(null);
        long fd = nextSocket.getAndIncrement();
        sockets.put(fd, s);
        return fd;
    }

    void socketClose(long socket) throws Exception {
        Object s;
        synchronized (this) {
            s = sockets.remove(socket);
        }
        if (s == null) throw new Exception("no socket " + socket);
        closeQuietly(s);
    }

    long socketConnect(long socket, long domain, long typ, String addr, long port) {
        Object s;
        synchronized (this) {
            s = sockets.get(socket);
        }
        if (s == null) return -EBADF;
        // domain and typ are ignored here; the kind of socket made in socket() decides TCP or UDP,
        // and the TCP receive buffer is set from maxRead, at least 1.
        InetSocketAddress to = new InetSocketAddress(addr, (int) port);
        try {
            if (s instanceof Socket) {
                ((Socket) s).setReceiveBufferSize((int) Math.max(maxRead, 1L));
                ((Socket) s).connect(to, 10_000);
            } else {
                ((DatagramSocket) s).connect(to);
            }
            log("socket " + socket + " connected to " + addr + ":" + port);
            return 0;
        } catch (SocketTimeoutException e) {
            return -ETIMEDOUT;
        } catch (IOException e) {
            log("socket " + socket + " to " + addr + ":" + port + " failed: " + e.getMessage());
            return -ECONNREFUSED;
        }
    }

    private static void closeQuietly(Object s) {
        try {
            if (s instanceof Socket) ((Socket) s).close();
            else ((DatagramSocket) s).close();
        } catch (IOException ignored) {
            // the socket is dropped either way
        }
    }
}
