/*
 * Java proxy for a Go-side event value that holds one channel string, tied to the Go object by a
 * reference number that go.Seq tracks. Both constructors register that number with trackGoRef, and
 * the channel is read and written only through native calls. Because equals, hashCode and toString
 * all call getChannel, they reflect the Go value at the moment of the call.
 */
package centrifuge;

import go.Seq;

public final class ServerUnsubscribeEvent implements Seq.Proxy {
    static { Centrifuge.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ServerUnsubscribeEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ServerUnsubscribeEvent() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getChannel();
    public final native void setChannel(String v);
    
    /**
     * Equality ignores refnum: two proxies whose channel is "news" are equal even when they wrap
     * different Go objects, and two null channels also match.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ServerUnsubscribeEvent)) {
            return false;
        }
        ServerUnsubscribeEvent that = (ServerUnsubscribeEvent)o;
        String thisChannel = this.getChannel();
        String thatChannel = that.getChannel();
        if (thisChannel == null) {
            if (thatChannel != null)
                return false;
        } else if (!thisChannel.equals(thatChannel))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getChannel()});
    }
    
    /**
     * A channel of "news" prints as "ServerUnsubscribeEvent{Channel:news,}", trailing comma
     * included.
     */
    @Override public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("ServerUnsubscribeEvent").append("{");
        b.append("Channel:").append(getChannel()).append(",");
        return b.append("}").toString();
    }
}
