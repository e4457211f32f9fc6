package https;

import go.Seq;

import java.util.Arrays;

/**
 * The HTTPS rewrite rules decoded by Https.decode; tryRewrite gives the HTTPS form of a URL that a
 * rule covers, and the URL itself otherwise.
 */
public final class HtEvSt implements Seq.Proxy {
    static { Https.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public HtEvSt(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public HtEvSt() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public native String tryRewrite(String url) throws Exception;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof HtEvSt)) {
            return false;
        }
        HtEvSt that = (HtEvSt) o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("HtEvSt").append("{");
        return b.append("}").toString();
    }
}
