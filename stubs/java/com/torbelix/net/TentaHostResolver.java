// Stand-in for the browser engine's host resolver (com.torbelix.net, a JNI class of the engine): the
// engine asks the app's delegate (the zone's DNS) for the addresses of a host and waits for onResolved.
// Without a delegate the system resolver answers.
package com.torbelix.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TentaHostResolver {
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    private static final TentaHostResolver INSTANCE = new TentaHostResolver();

    public interface IDelegate {
        void onInitialDNSConfigRead();
        void onDNSChanged();
        void onConnectionTypeChanged(int type);
        void onIPAddressChanged();
        void resolve(String hostname, long requestId);
        byte[][] resolveCache(String host);
    }

    private static final class Pending {
        boolean done;
        int result;
        byte[][] addresses;
    }

    private final AtomicLong mRequestIds = new AtomicLong();
    private final Map<Long, Pending> mPending = new HashMap<>();
    private volatile IDelegate mDelegate;

    public static TentaHostResolver getInstance() {
        return INSTANCE;
    }

    public IDelegate getDelegate() {
        return mDelegate;
    }

    /** A new delegate means the DNS in use changed. */
    public void setDelegate(IDelegate delegate) {
        boolean first = mDelegate == null;
        mDelegate = delegate;
        if (delegate != null) {
            if (first) delegate.onInitialDNSConfigRead();
            else delegate.onDNSChanged();
        }
    }

    /** The delegate's answer to resolve(): 0 with the addresses, or a net error such as -105. */
    public void onResolved(int result, byte[][] addresses, long requestId) {
        synchronized (mPending) {
            Pending p = mPending.get(requestId);
            if (p == null) return;
            p.result = result;
            p.addresses = addresses;
            p.done = true;
            mPending.notifyAll();
        }
    }

    /** The addresses of host, for the engine's connections (blocks until the delegate answers). */
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        IDelegate delegate = mDelegate;
        if (delegate == null) {
            List<InetAddress> all = new ArrayList<>();
            for (InetAddress a : InetAddress.getAllByName(host)) all.add(a);
            return all;
        }
        byte[][] cached = delegate.resolveCache(host);
        if (cached != null && cached.length > 0) return toAddresses(host, cached);
        long id = mRequestIds.incrementAndGet();
        Pending p = new Pending();
        synchronized (mPending) {
            mPending.put(id, p);
        }
        delegate.resolve(host, id);
        synchronized (mPending) {
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            try {
                while (!p.done && System.currentTimeMillis() < end) {
                    mPending.wait(Math.max(1, end - System.currentTimeMillis()));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                mPending.remove(id);
            }
        }
        if (!p.done || p.result != 0 || p.addresses == null || p.addresses.length == 0) {
            throw new UnknownHostException(host + " (" + (p.done ? p.result : "timed out") + ")");
        }
        return toAddresses(host, p.addresses);
    }

    private static List<InetAddress> toAddresses(String host, byte[][] raw) throws UnknownHostException {
        List<InetAddress> out = new ArrayList<>();
        for (byte[] ip : raw) out.add(InetAddress.getByAddress(host, ip));
        return out;
    }
}
