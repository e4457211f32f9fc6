/*
 * Java proxy for a Go struct holding client and user strings plus two byte arrays, with every
 * field read and written through native accessors. equals and hashCode are built from the current
 * field values, so their results change if the Go-side fields change.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class ClientInfo implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }
    
    /**
     * Reference number of the Go object; it is registered with Seq.trackGoRef in both constructors
     * and passed to Seq.incGoRef by incRefnum.
     */
    private final int refnum;
    
    public ClientInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ClientInfo() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }
    
    private static native int __New();
    
    public final native String getClient();
    public final native void setClient(String v);
    
    public final native String getUser();
    public final native void setUser(String v);
    
    public final native byte[] getConnInfo();
    public final native void setConnInfo(byte[] v);
    
    public final native byte[] getChanInfo();
    public final native void setChanInfo(byte[] v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo)o;
        // Reference inequality alone is not a mismatch: distinct strings fall through to equals,
        // and a null here against a non-null there returns false.
        if (that.getClient() != this.getClient()) {
            if (this.getClient() == null || !this.getClient().equals(that.getClient()))
                return false;
        }
        if (that.getUser() != this.getUser()) {
            if (this.getUser() == null || !this.getUser().equals(that.getUser()))
                return false;
        }
        // Byte arrays are compared by content with Arrays.equals, so separately fetched arrays
        // with the same bytes still match.
        if (that.getConnInfo() != this.getConnInfo()) {
            if (this.getConnInfo() == null || !Arrays.equals(this.getConnInfo(), that.getConnInfo()))
                return false;
        }
        if (that.getChanInfo() != this.getChanInfo()) {
            if (this.getChanInfo() == null || !Arrays.equals(this.getChanInfo(), that.getChanInfo()))
                return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the byte arrays by content, agreeing with the Arrays.equals checks;
        // plain Arrays.hashCode would hash them by identity.
        return Arrays.deepHashCode(new Object[] {
            getClient(), 
            getUser(), 
            getConnInfo(), 
            getChanInfo()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ClientInfo").append("{");
        b.append("Client:").append(getClient()).append(",");
        b.append("User:").append(getUser()).append(",");
        b.append("ConnInfo:").append(getConnInfo()).append(",");
        b.append("ChanInfo:").append(getChanInfo()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	// Increments the Go-side reference for this object and returns the same reference number.
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
