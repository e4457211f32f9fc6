/*
 * Wraps a Go-side value holding one boolean as a Seq.Proxy, and reads and writes that boolean
 * through native getInVpnTunnel and setInVpnTunnel. Each instance keeps a reference number
 * registered with Seq. equals, hashCode and toString all go through the native getter, so two
 * wrappers compare equal whenever their flags match.
 */
package brasarel;

import go.Seq;

import java.util.Arrays;

/**
 * Contains the result, whether or not the device is in a VPN tunnel.
 */
public final class BrasaRelResponse implements Seq.Proxy {
    static { Brasarel.touch(); }

    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public BrasaRelResponse (int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates a fresh Go-side value through __New and registers its reference number, unlike the
     * constructor that wraps an existing number.
     */
    public BrasaRelResponse() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BrasaRelResponse)) {
            return false;
        }
        BrasaRelResponse that = (BrasaRelResponse)o;
        
        if (this.getInVpnTunnel() != that.getInVpnTunnel()) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {this.getInVpnTunnel()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Output keeps a trailing comma, for example BrasaRelResponse{InVpnTunnel:true,}.
        b.append("BrasaRelResponse").append("{");
        b.append("InVpnTunnel:").append(this.getInVpnTunnel()).append(",");
        return b.append("}").toString();
    }

    public final native boolean getInVpnTunnel();
    public final native void setInVpnTunnel(boolean v);

}
