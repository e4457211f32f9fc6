/*
 * Holds the compact form of a QuickDawg as three native byte buffers, pre, post and rank, which
 * are read and written through native getters and setters. QuickDawg.compactWrapper produces this
 * form, Calrilin.expandWrapper turns it back into a QuickDawg, and remoteObtainGraph delivers one
 * alongside a QuickDawg.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class QuickDawgCompact implements Seq.Proxy {
    private final int refnum;

    static {
        Calrilin.touch();
    }

    private static native int __New();

    public QuickDawgCompact() {
        refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public QuickDawgCompact(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native byte[] getBufpost();

    public final native void setBufpost(byte[] v);

    public final native byte[] getBufpre();

    public final native void setBufpre(byte[] v);

    public final native byte[] getBufrank();

    public final native void setBufrank(byte[] v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QuickDawgCompact)) {
            return false;
        }
        QuickDawgCompact that = (QuickDawgCompact)o;
        // Each pair of buffers must be both null or equal in content. For example, pre {1,2}, post
        // null and rank {3} on both sides gives true. Each getter call fetches the buffer through
        // native code again.
        if (this.getBufpre() == null) {
            if (that.getBufpre() != null)  return false;
        } else if (!Arrays.equals(this.getBufpre(), that.getBufpre())) {
            return false;
        }
        if (this.getBufpost() == null) {
            if (that.getBufpost() != null)  return false;
        } else if (!Arrays.equals(this.getBufpost(), that.getBufpost())) {
            return false;
        }
        if (this.getBufrank() == null) {
            if (that.getBufrank() != null)  return false;
        } else if (!Arrays.equals(this.getBufrank(), that.getBufrank())) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes byte arrays by content and null as 0, which matches the content
        // comparison in equals.
        return Arrays.deepHashCode(new Object[] {getBufpre(), getBufpost(), getBufrank()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QuickDawgCompact").append("{");
        b.append("Bufpre:").append(getBufpre()).append(",");
        b.append("Bufpost:").append(getBufpost()).append(",");
        b.append("Bufrank:").append(getBufrank()).append(",");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
