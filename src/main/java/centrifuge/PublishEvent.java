/*
 * Native object carrying the payload of one message delivered to a PublishHandler; reads and
 * writes of the data go to the native side.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * A message published in a channel: its data as sent.
 */
public final class PublishEvent implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }

    private final int refnum;

    public PublishEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Builds a new native event through __New and tracks it under the number returned.
     */
    public PublishEvent() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native byte[] getData();
    public final native void setData(byte[] v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PublishEvent)) {
            return false;
        }
        PublishEvent that = (PublishEvent)o;
        if (!Arrays.equals(this.getData(), that.getData())) return false;
        return true;
    }

    @Override public int hashCode() {
        // Hashes the content hash of the payload, matching the content comparison in equals. A
        // null payload gives Arrays.hashCode of 0, so the result is 31 * 1 + 0 = 31.
        return Arrays.hashCode(new Object[] {Arrays.hashCode(getData())});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PublishEvent").append("{");
        b.append("Data:").append(getData()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
