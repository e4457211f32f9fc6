/*
 * Java proxy for a Go-side query record holding location, host, port, protocol, weight, result,
 * result message and a PingStatus receiver, each read and written through native accessors.
 * Equality, hashing and text all fetch every field again across the native boundary, so they
 * reflect the current Go values rather than a snapshot.
 */
package fentator;

import go.Seq;

public final class QueryReceiver implements Seq.Proxy {

    /**
     * Go reference number identifying the record; fixed for the lifetime of this proxy.
     */
    private final int refnum;

    static {
        // Forces the Fentator class to initialize before any native accessor runs.
        Fentator.touch();
    }

    /**
     * Wraps an already existing Go record by number instead of allocating a new one.
     */
    public QueryReceiver(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public final native long getLocationId();

    public final native void setLocationId(long v);

    public final native java.lang.String getHost();

    public final native void setHost(java.lang.String v);

    public final native long getPort();

    public final native void setPort(long v);

    public final native java.lang.String getProtocol();

    public final native void setProtocol(java.lang.String v);

    public final native double getWeight();

    public final native void setWeight(double v);

    public final native long getResult();

    public final native void setResult(long v);

    public final native java.lang.String getResultMessage();

    public final native void setResultMessage(java.lang.String v);

    public final native PingStatus getReceiver();

    public final native void setReceiver(PingStatus v);

    /**
     * Compares field by field through the native getters, stopping at the first difference.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QueryReceiver)) {
            return false;
        }
        QueryReceiver that = (QueryReceiver)o;
        if (this.getLocationId() != that.getLocationId()) {
            return false;
        }
        // Null-safe string comparison: two null hosts match, but a null and a non-null do not.
        if ((this.getHost() == null) ? (that.getHost() != null) : !this.getHost().equals(that.getHost())) {
            return false;
        }
        if (this.getPort() != that.getPort()) {
            return false;
        }
        if ((this.getProtocol() == null) ? (that.getProtocol() != null) : !this.getProtocol().equals(that.getProtocol())) {
            return false;
        }
        if (this.getWeight() != that.getWeight()) {
            return false;
        }
        if (this.getResult() != that.getResult()) {
            return false;
        }
        if ((this.getResultMessage() == null) ? (that.getResultMessage() != null) : !this.getResultMessage().equals(that.getResultMessage())) {
            return false;
        }
        // The receiver comparison delegates to PingStatus equality.
        if ((this.getReceiver() == null) ? (that.getReceiver() != null) : !this.getReceiver().equals(that.getReceiver())) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same eight fields that equals checks, boxed in the same order, so equal records
     * hash alike.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getLocationId(), getHost(), getPort(), getProtocol(), getWeight(), getResult(), getResultMessage(), getReceiver()
        });
    }

    /**
     * Every field is followed by a comma, so the text ends like Receiver:null,} when the receiver
     * is null.
     */
    @Override public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryReceiver").append("{");
        b.append("LocationId:").append(getLocationId()).append(",");
        b.append("Host:").append(getHost()).append(",");
        b.append("Port:").append(getPort()).append(",");
        b.append("Protocol:").append(getProtocol()).append(",");
        b.append("Weight:").append(getWeight()).append(",");
        b.append("Result:").append(getResult()).append(",");
        b.append("ResultMessage:").append(getResultMessage()).append(",");
        b.append("Receiver:").append(getReceiver()).append(",");
        return b.append("}").toString();
    }

    /**
     * Takes one more Go-side reference on the record and returns its number.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates a fresh Go record through __New and registers this proxy against it.
     */
    public QueryReceiver() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

}
