/*
 * Java proxy for a Go-side event value with two flags, resubscribed and recovered, bound to the Go
 * object by a reference number that either constructor registers with go.Seq. Both flags live on
 * the Go side and are reached only through native getters and setters. equals, hashCode and
 * toString read both flags on each call and ignore refnum.
 */
package centrifuge;

import go.Seq;

public final class SubscribeSuccessEvent implements Seq.Proxy {
    static { Centrifuge.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public SubscribeSuccessEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public SubscribeSuccessEvent() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native boolean getResubscribed();
    public final native void setResubscribed(boolean v);
    
    public final native boolean getRecovered();
    public final native void setRecovered(boolean v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscribeSuccessEvent)) {
            return false;
        }
        SubscribeSuccessEvent that = (SubscribeSuccessEvent)o;
        
        // Flags are compared in order resubscribed then recovered; the first difference ends the
        // check.
        if (this.getResubscribed() != that.getResubscribed())
            return false;
        if (this.getRecovered() != that.getRecovered())
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // The flags are boxed into the array, so the hash depends only on the two booleans and
        // agrees with equals; at most four distinct values are possible.
        return java.util.Arrays.hashCode(new Object[] {getResubscribed(), getRecovered()});
    }
    
    @Override public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("SubscribeSuccessEvent").append("{");
        b.append("Resubscribed:").append(getResubscribed()).append(",");
        b.append("Recovered:").append(getRecovered()).append(",");
        return b.append("}").toString();
    }
}
