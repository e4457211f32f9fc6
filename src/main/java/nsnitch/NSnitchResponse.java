/*
 * Wraps a connection record that lives on the native side: every getter and setter is native and
 * works on the object that refnum names through Seq. The static block runs Nsnitch.touch, so that
 * package's native setup has run before any instance exists. A proxy either wraps a refnum it is
 * given or makes a new native record through __New. equals, hashCode and toString all read the
 * fields through the getters each time they are called.
 */
package nsnitch;

import go.Seq;

import java.util.Arrays;

/**
 * What the scan found out about this device's connection: its address, provider and place, and
 * the DNS it uses.
 */
public final class NSnitchResponse implements Seq.Proxy {
    static { Nsnitch.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a native record that already exists and registers this proxy with Seq under its
     * refnum.
     */
    public NSnitchResponse(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Makes a new native record with empty fields and registers this proxy for it.
     */
    public NSnitchResponse() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getIpAddress();
    public final native void setIpAddress(String v);
    public final native String getIsp();
    public final native void setIsp(String v);
    public final native String getGeoISO2();
    public final native void setGeoISO2(String v);
    public final native String getGeoCountry();
    public final native void setGeoCountry(String v);
    public final native String getGeoCity();
    public final native void setGeoCity(String v);
    public final native String getDnsProvider();
    public final native void setDnsProvider(String v);
    public final native String getDnsProto();
    public final native void setDnsProto(String v);
    public final native boolean getDnssec();
    public final native void setDnssec(boolean v);
    public final native boolean getDnsEncrypted();
    public final native void setDnsEncrypted(boolean v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof NSnitchResponse)) {
            return false;
        }
        NSnitchResponse that = (NSnitchResponse) o;
        // Compares the current field values, not the refnum, so two different native records with
        // the same values are equal, and a setter call can change the outcome.
        return Arrays.equals(fields(), that.fields());
    }

    @Override
    public int hashCode() {
        // Built from the same array as equals, so equal objects hash alike; the hash changes
        // whenever a setter changes a field.
        return Arrays.hashCode(fields());
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NSnitchResponse").append("{");
        b.append("IpAddress:").append(getIpAddress()).append(",");
        b.append("Isp:").append(getIsp()).append(",");
        b.append("GeoISO2:").append(getGeoISO2()).append(",");
        b.append("GeoCountry:").append(getGeoCountry()).append(",");
        b.append("GeoCity:").append(getGeoCity()).append(",");
        b.append("DnsProvider:").append(getDnsProvider()).append(",");
        b.append("DnsProto:").append(getDnsProto()).append(",");
        b.append("Dnssec:").append(getDnssec()).append(",");
        b.append("DnsEncrypted:").append(getDnsEncrypted()).append(",");
        // Each field is followed by a comma, so the text ends with ",}", for example
        // "...Dnssec:true,DnsEncrypted:false,}".
        return b.append("}").toString();
    }

    /**
     * The order matches toString; a new field has to be added here too, or equals and hashCode
     * will not see it.
     */
    private Object[] fields() {
        return new Object[] {getIpAddress(), getIsp(), getGeoISO2(), getGeoCountry(), getGeoCity(),
                getDnsProvider(), getDnsProto(), getDnssec(), getDnsEncrypted()};
    }
}
