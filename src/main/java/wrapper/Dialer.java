/*
 * Java proxy for a Go dialer. The two-argument constructor passes the string h and a DialerConfig
 * to __NewDialer and tracks the reference it returns, while the int constructor adopts an existing
 * one. close, kill, setDNSConfig and setListener, which takes a TunnelStateListener, are all
 * native.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class Dialer implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    /**
     * The Java parameters h and c reach native code as raw and config.
     */
    private static native int __NewDialer(final String raw, final DialerConfig config);

    public Dialer(final String h, final DialerConfig c) {
        this.refnum = __NewDialer(h, c);
        Seq.trackGoRef(this.refnum, this);
    }

    public Dialer(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public native void close();

    public native void kill();

    public native void setDNSConfig(final DNSConfig DNS);

    public native void setListener(final TunnelStateListener listener);

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof Dialer)) {
            return false;
        }
        final Dialer that = (Dialer) o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("Dialer").append("{");
        return b.append("}").toString();
    }
}
