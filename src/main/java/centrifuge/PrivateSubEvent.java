/*
 * Carries the client id and channel of a private-subscription request as a native object. The
 * getters and setters read and write its fields natively, so each call goes to that object rather
 * than to a Java field.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * Asks for the token of a private channel: the client id of the connection and the channel.
 */
public final class PrivateSubEvent implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }

    private final int refnum;

    public PrivateSubEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Creates a fresh native event through __New and tracks it, for building one on the Java side.
     */
    public PrivateSubEvent() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native String getClientID();
    public final native void setClientID(String v);
    public final native String getChannel();
    public final native void setChannel(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PrivateSubEvent)) {
            return false;
        }
        PrivateSubEvent that = (PrivateSubEvent)o;
        // Null-aware comparison: two null client ids count as equal, but a null against a non-null
        // does not.
        if (this.getClientID() == null ? that.getClientID() != null : !this.getClientID().equals(that.getClientID())) return false;
        if (this.getChannel() == null ? that.getChannel() != null : !this.getChannel().equals(that.getChannel())) return false;
        return true;
    }

    @Override public int hashCode() {
        // Hashes the same two fields that equals compares, fetched anew from the native object on
        // each call.
        return Arrays.hashCode(new Object[] {getClientID(), getChannel()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PrivateSubEvent").append("{");
        b.append("ClientID:").append(getClientID()).append(",");
        b.append("Channel:").append(getChannel()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
