/*
 * Java handle on a native object that this package names Thread, kept by reference number, with no
 * operations beyond creation and identity.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

/**
 * Within package wrapper, the simple name Thread resolves to this class, not java.lang.Thread, so
 * code here must fully qualify the latter.
 */
public final    class Thread implements Seq.Proxy {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Thread(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Thread() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Thread)) {
            return false;
        }
        Thread that = (Thread)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Thread").append("{");
        return b.append("}").toString();
    }
}
