/*
 * Java proxy for a Go configuration holding a domain, a CA certificate, a client certificate and a
 * client key as strings, plus a DialerCredentials and a DNSConfig. Every getter and setter is
 * native, so the values live on the Go side and each read crosses into it. equals, hashCode and
 * toString are built from the same six getters, in the same order.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class DialerConfig implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    private static native int __New();

    public DialerConfig() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    public DialerConfig(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public final native String getCACert();

    public final native String getClientCert();

    public final native String getClientKey();

    public final native DialerCredentials getCredentials();

    public final native DNSConfig getDNSConfig();

    public final native String getDomain();

    public final native void setCACert(final String p0);

    public final native void setClientCert(final String p0);

    public final native void setClientKey(final String p0);

    public final native void setCredentials(final DialerCredentials p0);

    public final native void setDNSConfig(final DNSConfig p0);

    public final native void setDomain(final String p0);

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof DialerConfig)) {
            return false;
        }
        final DialerConfig that = (DialerConfig) o;
        boolean eq;
        // Fields are compared null-safely in the order Domain, CACert, ClientCert, ClientKey,
        // Credentials, DNSConfig, and false is returned at the first mismatch; a field's getter
        // can be called up to three times per comparison.
        eq = this.getDomain() == null ? that.getDomain() == null : this.getDomain().equals(that.getDomain());
        if (!eq) {
            return false;
        }
        eq = this.getCACert() == null ? that.getCACert() == null : this.getCACert().equals(that.getCACert());
        if (!eq) {
            return false;
        }
        eq = this.getClientCert() == null ? that.getClientCert() == null
                : this.getClientCert().equals(that.getClientCert());
        if (!eq) {
            return false;
        }
        eq = this.getClientKey() == null ? that.getClientKey() == null
                : this.getClientKey().equals(that.getClientKey());
        if (!eq) {
            return false;
        }
        // Credentials and DNSConfig are compared with their own equals methods, so two configs
        // that hold distinct proxies can still be equal.
        eq = this.getCredentials() == null ? that.getCredentials() == null
                : this.getCredentials().equals(that.getCredentials());
        if (!eq) {
            return false;
        }
        eq = this.getDNSConfig() == null ? that.getDNSConfig() == null
                : this.getDNSConfig().equals(that.getDNSConfig());
        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, so configs that are equal under equals
        // hash alike as long as the Go-side values don't change between the calls.
        return Arrays.hashCode(new Object[] { this.getDomain(), this.getCACert(), this.getClientCert(),
                this.getClientKey(), this.getCredentials(),
                this.getDNSConfig() });
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        // Output has the form DialerConfig{Domain:d,CACert:c,...,DNSConfig:x,} with a comma after
        // every field; nested proxies print through their own toString.
        b.append("DialerConfig").append("{");
        b.append("Domain:").append(this.getDomain()).append(",");
        b.append("CACert:").append(this.getCACert()).append(",");
        b.append("ClientCert:").append(this.getClientCert()).append(",");
        b.append("ClientKey:").append(this.getClientKey()).append(",");
        b.append("Credentials:").append(this.getCredentials()).append(",");
        b.append("DNSConfig:").append(this.getDNSConfig()).append(",");
        return b.append("}").toString();
    }
}
