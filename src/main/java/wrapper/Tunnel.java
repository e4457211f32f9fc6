/*
 * Java handle on a native tunnel record kept by reference number. It has native getters for
 * connection time, DNS settings, the user id, whether an id is set and the server flag, plus a
 * native switch for DHCP.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class Tunnel implements Seq.Proxy {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Tunnel(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a new native tunnel; Wrapper.newClientTunnel is another native route to one.
     */
    public Tunnel() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    public native long            connectionTime();
    public native DNSConfig       dnsConfig();
    public native boolean         idSet();
    public native void            setDHCPEnabled(boolean enable);
    public native boolean         server();
    public native String          userId();

    /**
     * Equality ignores every getter, so tunnels with different user ids still compare equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Tunnel)) {
            return false;
        }
        Tunnel that = (Tunnel)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Tunnel").append("{");
        return b.append("}").toString();
    }
}
