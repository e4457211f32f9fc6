/*
 * Java handle on a native error value kept by reference number, exposing its message through
 * error() and a native is() check against another exception. The no-argument constructor makes a
 * new native instance, while the int constructor adopts an existing one.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class ProtocolNegotiationError implements Seq.Proxy {
    
    static {
        // Ensures Wrapper's native setup has run before this class is used.
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ProtocolNegotiationError(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ProtocolNegotiationError() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    public native String          error();
    public native boolean         is(Exception err);

    /**
     * Only the type is checked, so all instances compare equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ProtocolNegotiationError)) {
            return false;
        }
        ProtocolNegotiationError that = (ProtocolNegotiationError)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ProtocolNegotiationError").append("{");
        return b.append("}").toString();
    }
}
