/*
 * Java proxy for a Go connect event carrying a client ID, a version string and a byte payload,
 * with every field reached through native accessors.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class ConnectEvent implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }
    
    private final int refnum;
    
    /**
     * Adopts an existing Go object by reference number and registers this handle with go.Seq; the
     * no-argument constructor allocates a new Go object first.
     */
    public ConnectEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ConnectEvent() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }
    
    private static native int __New();
    
    public final native String getClientID();
    public final native void setClientID(String v);
    
    public final native String getVersion();
    public final native void setVersion(String v);
    
    public final native byte[] getData();
    public final native void setData(byte[] v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ConnectEvent)) {
            return false;
        }
        ConnectEvent that = (ConnectEvent)o;
        if (that.getClientID() != this.getClientID()) {
            if (this.getClientID() == null || !this.getClientID().equals(that.getClientID()))
                return false;
        }
        if (that.getVersion() != this.getVersion()) {
            if (this.getVersion() == null || !this.getVersion().equals(that.getVersion()))
                return false;
        }
        // Data payloads match when their bytes match, even if the two getters return distinct
        // arrays.
        if (that.getData() != this.getData()) {
            if (this.getData() == null || !Arrays.equals(this.getData(), that.getData()))
                return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the payload by content, so events that are equal give equal hashes.
        return Arrays.deepHashCode(new Object[] {
            getClientID(), 
            getVersion(), 
            getData()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ConnectEvent").append("{");
        // Fields print in declaration order, each followed by a comma.
        b.append("ClientID:").append(getClientID()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("Data:").append(getData()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
