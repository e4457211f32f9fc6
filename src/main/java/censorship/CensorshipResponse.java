/*
 * Java proxy for a Go struct with two numeric fields, InternetFreedom and AvailabilityRatio. Every
 * getter and setter is native, so each call reads or writes the Go value and nothing is cached on
 * the Java side.
 */
package censorship;

import go.Seq;

import java.util.Arrays;

public final class CensorshipResponse implements Seq.Proxy {
    static {
        // Censorship.touch is called when this class initializes, ahead of any constructor or
        // native call.
        Censorship.touch();
    }
    
    private final int refnum;
    
    public CensorshipResponse(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public CensorshipResponse() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }
    
    private static native int __New();
    
    public final native long getInternetFreedom();
    public final native void setInternetFreedom(long v);
    
    public final native float getAvailabilityRatio();
    public final native void setAvailabilityRatio(float v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CensorshipResponse)) {
            return false;
        }
        CensorshipResponse that = (CensorshipResponse)o;
        // Equality compares field values fetched from Go, not reference numbers, so two handles on
        // separate Go objects with the same numbers are equal.
        if (that.getInternetFreedom() != this.getInternetFreedom()) {
            return false;
        }
        if (that.getAvailabilityRatio() != this.getAvailabilityRatio()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // The fields are boxed as Long and Float for Arrays.hashCode, matching the two fields that
        // equals compares.
        return Arrays.hashCode(new Object[] {
            getInternetFreedom(), 
            getAvailabilityRatio()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CensorshipResponse").append("{");
        b.append("InternetFreedom:").append(getInternetFreedom()).append(",");
        b.append("AvailabilityRatio:").append(getAvailabilityRatio()).append(",");
        // Each field is followed by a comma, giving for example
        // CensorshipResponse{InternetFreedom:3,AvailabilityRatio:0.5,}.
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
