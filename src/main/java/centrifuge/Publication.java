/*
 * Native message object holding one publication's payload as bytes. getData and setData go to the
 * native field, and the no-argument constructor makes a new object through __New.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * One message of a channel history, as HistoryResult.itemAt gives it.
 */
public final class Publication implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }

    private final int refnum;

    public Publication(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Publication() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native byte[] getData();
    public final native void setData(byte[] v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Publication)) {
            return false;
        }
        Publication that = (Publication)o;
        // Compares payloads by content with Arrays.equals, so two distinct arrays holding the same
        // bytes match.
        if (!Arrays.equals(this.getData(), that.getData())) return false;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {Arrays.hashCode(getData())});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Publication").append("{");
        // Appends the array's default text (its type and identity hash), not its bytes.
        b.append("Data:").append(getData()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
