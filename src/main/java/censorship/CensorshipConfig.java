/*
 * Java handle for a Go-side config object with no exported fields, tracked by reference number
 * through the go.Seq bridge.
 */
package censorship;

import go.Seq;

import java.util.Arrays;

public final class CensorshipConfig implements Seq.Proxy {
    static {
        Censorship.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing Go object by its reference number; the no-argument constructor instead
     * asks Go for a new one via __New.
     */
    public CensorshipConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public CensorshipConfig() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    @Override public boolean equals(Object o) {
        // With no fields to compare, any two CensorshipConfig handles are equal. hashCode is
        // constant, since Arrays.hashCode of an empty array gives 1, and toString always gives
        // CensorshipConfig{}.
        if (o == null || !(o instanceof CensorshipConfig)) {
            return false;
        }
        CensorshipConfig that = (CensorshipConfig)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CensorshipConfig").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
