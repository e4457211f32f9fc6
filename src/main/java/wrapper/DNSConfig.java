/*
 * Java proxy for a Go DNS configuration object identified by a reference number. __NewDNSConfig
 * creates a fresh object, while the int constructor adopts an existing reference, and both
 * register it with Seq. All configuration work runs in native code: adding hostnames or IPs,
 * setting mode, DNSSEC and TLS as long values, and the lock, unlock, rLock and rUnlock calls.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class DNSConfig implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    public DNSConfig() {
        this.refnum = __NewDNSConfig();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __NewDNSConfig();

    public DNSConfig(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public native void addHostname(final String dns);

    /**
     * addIP and the three setters declare Exception, so the native side can reject a value;
     * addHostname declares none.
     */
    public native void addIP(final String ip) throws Exception;

    public native void lock();

    public native void rLock();

    public native void rUnlock();

    public native void setDNSSEC(final long dnssec) throws Exception;

    public native void setMode(final long mode) throws Exception;

    public native void setTLS(final long TLS) throws Exception;

    public native void unlock();

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof DNSConfig)) {
            return false;
        }
        final DNSConfig that = (DNSConfig) o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("DNSConfig").append("{");
        return b.append("}").toString();
    }
}
