/*
 * Serves browser networking through the mimic looper thread. DNS lookups and socket create,
 * connect and close calls are posted there as tasks, and the socket calls wait for the task's
 * reply through a latch. While a tunnel is active, hostnames resolve to fake addresses from
 * FakeIpManager, and connect turns a fake address back into its hostname before passing it to the
 * tunnel. Without a tunnel, lookups use the cache or the asynchronous resolver. The looper
 * installs a MimicGateway as the socket gateway delegate on connect and clears it on disconnect.
 */
package com.torbelix.android.services.mimic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.mimic.MimicGateway;
import com.torbelix.android.util.HostResolverDelegate;
import com.torbelix.mimicvpn.MimicSocketGateway;
import com.torbelix.net.TentaHostResolver;

import elbero.DnsData;
import elbero.Elbero;
import elbero.IpList;
import elbero.ResolveListener;

import java.util.concurrent.CountDownLatch;

import wrapper.MimicTunnel;

final class BrowserManager extends MimicManager implements IBrowserManager {
    private final FakeIpManager fakeIpManager = new FakeIpManager();
    @NonNull private final BrowserMimicLooper mimicLooper = new BrowserMimicLooper("mimicB");

    BrowserManager() {
        // The looper thread is started here, before any task is posted to it.
        mimicLooper.start();
    }

    @Override
    @NonNull
    public BrowserMimicLooper getLooper() {
        return mimicLooper;
    }

    @Override
    public void resolveHost(String hostname, long requestId, @NonNull DnsData dnsData) {
        // Returns at once, and the answer comes later through TentaHostResolver.onResolved with
        // this requestId.
        mimicLooper.postMessage(new DnsRequest(hostname, requestId, dnsData));
    }

    @Override
    public byte[][] resolveHostCached(String hostname, @NonNull DnsData dnsData) {
        // With a tunnel active, only names that already hold fake addresses are answered, because
        // generate returns null for unknown names when isMatchingErr is true.
        if (mimicLooper.callback.activeTunnel != null) {
            return fakeIpManager.generate(hostname, true);
        }
        // Without a tunnel this falls back to the DNS cache, and a miss returns null.
        IpList ips = dnsData.getDnsCache().findHost(hostname);
        return ips != null ? HostResolverDelegate.convertIpList(ips) : null;
    }

    @Override
    public int[] createSocket(int domain, int type, int protocol) {
        // construct the task
        BlockingTaskResponse blockingTaskResponse = new BlockingTaskResponse();
        // The latch has one count, and the observer's update releases it after the task has run.
        CountDownLatch latch = new CountDownLatch(1);
        BlockingTaskObserver observer = new BlockingTaskObserver("createSocket", blockingTaskResponse, latch);
        SocketCreate task = new SocketCreate(domain, type, protocol, observer);

        // run and wait for completion
        blockingTaskResponse = mimicLooper.postMessage(task, blockingTaskResponse, latch, 60);
        // The pair is {tunnelState, response}. For example, a socket created with descriptor 7
        // over a connected tunnel gives {0, 7}, and a skipped task gives the defaults {-1, -1}.
        return new int[]{blockingTaskResponse.tunnelState, blockingTaskResponse.response};
    }

    @Override
    public int[] openSocket(int socket, int type, byte[] ip, int port) {
        // construct the task
        BlockingTaskResponse blockingTaskResponse = new BlockingTaskResponse();
        CountDownLatch latch = new CountDownLatch(1);
        BlockingTaskObserver observer = new BlockingTaskObserver("openSocket", blockingTaskResponse, latch);
        // ip is the address the browser got from a lookup, often a fake one, and SocketOpen maps
        // it back to a hostname.
        SocketOpen task = new SocketOpen(socket, type, ip, port, observer);

        // run and wait for completion
        blockingTaskResponse = mimicLooper.postMessage(task, blockingTaskResponse, latch, 60);
        return new int[]{blockingTaskResponse.tunnelState, blockingTaskResponse.response};
    }

    @Override
    public int[] closeSocket(int socket) {
        // construct the task
        BlockingTaskResponse blockingTaskResponse = new BlockingTaskResponse();
        CountDownLatch latch = new CountDownLatch(1);
        BlockingTaskObserver observer = new BlockingTaskObserver("closeSocket", blockingTaskResponse, latch);
        SocketClose task = new SocketClose(socket, observer);

        // run and wait for completion
        blockingTaskResponse = mimicLooper.postMessage(task, blockingTaskResponse, latch, 60);
        return new int[]{blockingTaskResponse.tunnelState, blockingTaskResponse.response};
    }

    private final class SocketClose extends BlockingTask {
        private final int socket;

        private SocketClose(int socket, @NonNull BlockingTaskObserver observer) {
            super(observer);
            this.socket = socket;
        }

        @Override
        @NonNull
        BlockingTaskResponse blockingCall(@Nullable MimicTunnel nullableTunnel) throws Exception {
            int status;
            // Failures are caught here and reported as -1 with tunnelState HAVE_TUNNEL. If they
            // reached BlockingTask.run, the reply would keep its defaults instead.
            try {
                nullableTunnel.socketClose(socket);
                status = 0;
            } catch (Exception e) {
                status = -1;
            }
            return new BlockingTaskResponse(status);
        }
    }

    private final class SocketOpen extends BlockingTask {
        private final int socket;
        private final int type;
        private final byte[] ip;
        private final int port;

        private SocketOpen(int socket, int type, byte[] ip, int port, @NonNull BlockingTaskObserver observer) {
            super(observer);
            this.socket = socket;
            this.type = type;
            this.ip = ip;
            this.port = port;
        }

        @Override
        @NonNull
        BlockingTaskResponse blockingCall(@Nullable MimicTunnel nullableTunnel) throws Exception {
            String host = fakeIpManager.lookup(ip);
            // AF_INET for IPv4 addresses, AF_INET6 otherwise
            long family = ip.length == 4 ? 2L : 10L;
            long status = nullableTunnel.socketConnect(socket, family, type, host, port);
            return new BlockingTaskResponse((int) status);
        }
    }

    private final class SocketCreate extends BlockingTask {
        private final int domain;
        private final int type;
        private final int protocol;

        private SocketCreate(int domain, int type, int protocol, @NonNull BlockingTaskObserver observer) {
            super(observer);
            this.domain = domain;
            this.type = type;
            this.protocol = protocol;
        }

        @Override
        @NonNull
        BlockingTaskResponse blockingCall(@Nullable MimicTunnel nullableTunnel) throws Exception {
            // The tunnel's long descriptor is narrowed to int and becomes the second element of
            // the caller's pair.
            long socket = nullableTunnel.socket(domain, type, protocol);
            return new BlockingTaskResponse((int) socket);
        }
    }

    /**
     * Reports through TentaHostResolver instead of a latch, so resolveHost never waits for the
     * lookup.
     */
    final class DnsRequest extends MimicTask {
        @NonNull private final String hostname;
        private final long requestId;
        @NonNull private final DnsData dnsData;

        private DnsRequest(@NonNull String hostname, long requestId, @NonNull DnsData dnsData) {
            this.hostname = hostname;
            this.requestId = requestId;
            this.dnsData = dnsData;
        }

        @Override
        public boolean preRun(boolean hasReconnectTask) {
            return true;
        }

        @Override
        boolean run(@NonNull MimicManager.MimicLooper.MimicLooperCallback callback) {
            // With a tunnel, the name gets fake addresses, created if needed because isMatchingErr
            // is false, and is answered right away with code 0. The real name reaches the tunnel
            // later through SocketOpen.
            if (callback.activeTunnel != null) {
                byte[][] addresses = fakeIpManager.generate(hostname, false);
                TentaHostResolver.getInstance().onResolved(0, addresses, requestId);
            } else {
                // Resolution here is asynchronous and run returns first, so the listener keeps its
                // own copy of requestId.
                Elbero.resolveHostAsync(hostname, dnsData, new GoResolveListener(requestId), null);
            }

            return true;
        }

        private class GoResolveListener implements ResolveListener {
            private long xRequestId;

            GoResolveListener(long xRequestId) {
                this.xRequestId = xRequestId;
            }

            @Override
            public void resolved(String host, IpList ips) {
                // An empty list is reported as code -105 with no addresses, and any other list is
                // converted and reported with code 0.
                if (ips.isEmpty()) {
                    TentaHostResolver.getInstance().onResolved(-105, (byte[][]) null, xRequestId);
                } else {
                    TentaHostResolver.getInstance().onResolved(0, HostResolverDelegate.convertIpList(ips), xRequestId);
                }
            }
        }
    }

    private final class BrowserMimicLooper extends MimicManager.MimicLooper {

        private BrowserMimicLooper(String name) {
            super(name);
        }

        public BrowserMimicLooper(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onStateConnected() {
            // Every change to connected installs a new gateway object as the delegate.
            MimicGateway mimicGateway = new MimicGateway();
            MimicSocketGateway.setDelegate(mimicGateway);
        }

        @Override
        protected void onStateDisconnected() {
            MimicSocketGateway.setDelegate(null);
        }
    }
}
