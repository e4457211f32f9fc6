/*
 * Java proxy for a Go-side event value that carries one error string, bound to the Go object by a
 * reference number registered with go.Seq in either constructor. Reads and writes of the error go
 * through native calls. equals, hashCode and toString all call getError, so two proxies compare by
 * the current error text, not by which Go object they wrap.
 */
package centrifuge;

import go.Seq;

public final class SubscribeErrorEvent implements Seq.Proxy {
    static { Centrifuge.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public SubscribeErrorEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public SubscribeErrorEvent() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getError();
    public final native void setError(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscribeErrorEvent)) {
            return false;
        }
        SubscribeErrorEvent that = (SubscribeErrorEvent)o;
        String thisError = this.getError();
        String thatError = that.getError();
        // A null error equals only another null error, so two events with no error text are equal.
        if (thisError == null) {
            if (thatError != null)
                return false;
        } else if (!thisError.equals(thatError))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    /**
     * An error of "timeout" prints as "SubscribeErrorEvent{Error:timeout,}", keeping the trailing
     * comma.
     */
    @Override public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("SubscribeErrorEvent").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
