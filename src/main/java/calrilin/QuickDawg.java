/*
 * Java handle to a native QuickDawg, built fresh, converted from a Dawg, or wrapped from a refnum.
 * It offers autocompletion and conversion to the compact three-buffer form.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class QuickDawg implements Seq.Proxy {
    private final int refnum;

    static {
        Calrilin.touch();
    }

    public QuickDawg() {
        refnum = __NewQuickDawg();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewQuickDawg();

    public QuickDawg(Dawg d) {
        // The conversion from the Dawg runs natively here, and only the resulting refnum is kept.
        refnum = __NewQuickDawgFromDawg(d);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewQuickDawgFromDawg(Dawg d_);

    public QuickDawg(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Returns the three-buffer QuickDawgCompact form. Calrilin.expandWrapper takes that form back
     * to a QuickDawg.
     */
    public native QuickDawgCompact compactWrapper();

    /**
     * Same signature as Dawg.hackyAutoComplete: a prefix, a suffix and a result limit, with the
     * result returned as one String.
     */
    public native String hackyAutoComplete(String prefix, String suffix, long limit);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QuickDawg)) {
            return false;
        }
        QuickDawg that = (QuickDawg)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QuickDawg").append("{");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
