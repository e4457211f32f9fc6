/*
 * Java handle on a native handshake object kept by reference number and usable wherever a
 * Handshake is expected; it has no methods of its own beyond creation and identity.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class ServerHandshake implements Seq.Proxy, Handshake {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ServerHandshake(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Makes a new native instance and registers its number with Seq.
     */
    public ServerHandshake() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ServerHandshake)) {
            return false;
        }
        ServerHandshake that = (ServerHandshake)o;
        return true;
    }

    /**
     * Constant hash from an empty array, matching the type-only equals.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ServerHandshake").append("{");
        return b.append("}").toString();
    }
}
