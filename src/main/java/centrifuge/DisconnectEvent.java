/*
 * Java proxy for a Go disconnect event with a reason string and a reconnect flag, both read and
 * written through native accessors.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class DisconnectEvent implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }
    
    private final int refnum;
    
    public DisconnectEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public DisconnectEvent() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }
    
    private static native int __New();
    
    public final native String getReason();
    public final native void setReason(String v);
    
    public final native boolean getReconnect();
    public final native void setReconnect(boolean v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DisconnectEvent)) {
            return false;
        }
        DisconnectEvent that = (DisconnectEvent)o;
        // Reason compares null-safely: two nulls pass the reference test, and null against text
        // fails.
        if (that.getReason() != this.getReason()) {
            if (this.getReason() == null || !this.getReason().equals(that.getReason()))
                return false;
        }
        // The flag is compared directly, so a differing reconnect value alone makes two events
        // unequal.
        if (that.getReconnect() != this.getReconnect()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Arrays.hashCode is enough here because neither field is an array.
        return Arrays.hashCode(new Object[] {
            getReason(), 
            getReconnect()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DisconnectEvent").append("{");
        b.append("Reason:").append(getReason()).append(",");
        b.append("Reconnect:").append(getReconnect()).append(",");
        // Output looks like DisconnectEvent{Reason:timeout,Reconnect:true,}, with a trailing comma
        // before the brace.
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
