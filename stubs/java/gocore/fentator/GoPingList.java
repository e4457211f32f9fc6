// Stand-in for the Go library behind the gomobile package fentator: latency pings to VPN servers.
// Each target is timed for real: a TCP connect for "tcp", "tcp4" and "tcp6", a datagram and its
// answer for "udp*". The result is the round trip in milliseconds (at least 1), or 0 with a message
// when the target did not answer in time; each target's receiver is told as soon as its ping ends.
package gocore.fentator;

import fentator.PingStatus;
import fentator.QueryReceiver;

import go.Seq;

import gocore.GoStruct;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

final class GoPingList {
    private final List<GoStruct> targets = new ArrayList<>();

    synchronized void add(long targetId, String host, long port, String protocol, double weight, PingStatus receiver) {
        targets.add(new GoStruct().set("LocationId", targetId).set("Host", host).set("Port", port)
                .set("Protocol", protocol).set("Weight", weight).set("Receiver", receiver));
    }

    /** Pings every target on its own thread and returns at once. */
    void execute(long timeoutMilliseconds, boolean debug) {
        List<GoStruct> all;
        synchronized (this) {
            all = new ArrayList<>(targets);
        }
        for (GoStruct target : all) {
            Thread t = new Thread(() -> ping(target, (int) Math.max(1L, timeoutMilliseconds), debug),
                    "fentator-" + target.get("Host"));
            t.setDaemon(true);
            t.start();
        }
    }

    private static void ping(GoStruct target, int timeout, boolean debug) {
        String host = target.string("Host");
        int port = (int) target.integer("Port");
        String protocol = target.string("Protocol");
        InetSocketAddress to = new InetSocketAddress(host, port);
        long start = System.nanoTime();
        try {
            if (protocol.startsWith("udp")) {
                try (DatagramSocket s = new DatagramSocket()) {
                    s.setSoTimeout(timeout);
                    s.connect(to);
                    s.send(new DatagramPacket(new byte[] {0}, 1));
                    s.receive(new DatagramPacket(new byte[64], 64));
                }
            } else {
                try (Socket s = new Socket()) {
                    s.connect(to, timeout);
                }
            }
            long ms = Math.max(1L, (System.nanoTime() - start) / 1_000_000L);
            target.set("Result", ms).set("ResultMessage", debug ? protocol + " " + host + ":" + port + " in " + ms + " ms" : "");
        } catch (Exception e) {
            target.set("Result", 0L).set("ResultMessage", protocol + " " + host + ":" + port + ": " + e.getMessage());
        }
        ((PingStatus) target.get("Receiver")).done(new QueryReceiver(Seq.goRef(target)));
    }
}
