/*
 * Wraps a Go-side scan result that holds three nested response objects, as a Seq.Proxy with native
 * getters and setters for each. Every wrapper keeps a reference number registered with Seq.
 * equals, hashCode and toString call the native getters on every use, so they reflect the Go-side
 * fields at the moment of the call.
 */
package scanner;

import censorship.CensorshipResponse;

import go.Seq;

import java.util.Arrays;

import nsnitch.NSnitchResponse;

import brasarel.BrasaRelResponse;

/**
 * Holds the NSnitch, censorship and BrasaRel responses of a scan.
 */
public final class ScanResult implements Seq.Proxy {
    static { Scanner.touch(); }

    private final int refnum;
    
    /**
     * Registers one more Go reference for this object's number before returning the number.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps an existing Go object by its reference number instead of allocating a new one.
     */
    public ScanResult (int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ScanResult() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ScanResult)) {
            return false;
        }
        ScanResult that = (ScanResult)o;
        
        // Compares the three responses field by field. A field matches when both sides are null or
        // when the nested equals holds, and the first mismatch returns false.
        NSnitchResponse thisNSnitchResponse = this.getNSnitchResponse();
        NSnitchResponse thatNSnitchResponse = that.getNSnitchResponse();
        if (thisNSnitchResponse == null) {
            if (thatNSnitchResponse != null) {
                return false;
            }
        } else if (!thisNSnitchResponse.equals(thatNSnitchResponse)) {
            return false; 
        }
        CensorshipResponse thisCensorshipResponse = this.getCensorshipResponse();
        CensorshipResponse thatCensorshipResponse = that.getCensorshipResponse();
        if (thisCensorshipResponse == null) {
            if (thatCensorshipResponse != null) {
                return false;
            }
        } else if (!thisCensorshipResponse.equals(thatCensorshipResponse)) {
            return false; 
        }
        BrasaRelResponse thisBrasaRelResponse = this.getBrasaRelResponse();
        BrasaRelResponse thatBrasaRelResponse = that.getBrasaRelResponse();
        if (thisBrasaRelResponse == null) {
            if (thatBrasaRelResponse != null) {
                return false;
            }
        } else if (!thisBrasaRelResponse.equals(thatBrasaRelResponse)) {
            return false; 
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same three getter results that equals compares, so equal results get equal
        // hashes; a null field counts as zero inside Arrays.hashCode.
        return Arrays.hashCode(new Object[] {this.getNSnitchResponse(), this.getCensorshipResponse(), this.getBrasaRelResponse()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Output keeps a trailing comma, for example
        // ScanResult{NSnitchResponse:null,CensorshipResponse:null,BrasaRelResponse:null,}.
        b.append("ScanResult").append("{");
        // Nested responses print through their own toString, or as null when unset.
        b.append("NSnitchResponse:").append(this.getNSnitchResponse()).append(",");
        b.append("CensorshipResponse:").append(this.getCensorshipResponse()).append(",");
        b.append("BrasaRelResponse:").append(this.getBrasaRelResponse()).append(",");
        return b.append("}").toString();
    }

    public final native NSnitchResponse getNSnitchResponse();
    public final native void setNSnitchResponse(NSnitchResponse v);
    public final native CensorshipResponse getCensorshipResponse();
    public final native void setCensorshipResponse(CensorshipResponse v);
    public final native BrasaRelResponse getBrasaRelResponse();
    public final native void setBrasaRelResponse(BrasaRelResponse v);

}
