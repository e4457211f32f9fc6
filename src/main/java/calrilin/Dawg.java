/*
 * Java handle to a native Dawg word graph. Words go in through insert or insertWithWeight, and
 * finish, minimize, lookups, autocompletion and serialization all run natively on the same object.
 * Every method crosses into native code through the refnum, including the version getters used by
 * equals, hashCode and toString.
 */
package calrilin;

import go.Seq;

import java.util.Arrays;

public final class Dawg implements Seq.Proxy {
    private final int refnum;

    static {
        // Runs Calrilin' static initializer, which loads the runtime and calls _init, before any
        // native call on this class.
        Calrilin.touch();
    }

    public Dawg(long graphv, long libv) {
        // Creates a new native graph and keeps only its refnum; the other constructor instead
        // wraps a refnum that already exists.
        refnum = __NewDawg(graphv, libv);
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewDawg(long graphv_, long libv_);

    public Dawg(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native long edgeCount();

    public native long edgeCountAlt();

    public native boolean exactLookup(String word);

    public native void finish();

    public final native long getGraphv();

    public final native void setGraphv(long v);

    public final native long getLibv();

    public final native void setLibv(long v);

    public native String hackyAutoComplete(String prefix, String suffix, long limit);

    public native boolean insert(String word);

    public native boolean insertWithWeight(String word, long weight);

    public native long maxEdges();

    public native void minimize(long minimizeFreq);

    public native long nodeCount();

    public native long nodeCountAlt();

    public native DawgNode partialLookup(String prefix);

    public native byte[] serialize(String values);

    public native byte[] serialize2();

    /**
     * Equality uses only graphv and libv, so two graphs holding different words but both with
     * versions 1 and 1 compare equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Dawg)) {
            return false;
        }
        Dawg that = (Dawg)o;
        if (this.getGraphv() != that.getGraphv())  return false;
        if (this.getLibv() != that.getLibv())  return false;
        return true;
    }

    @Override public int hashCode() {
        // Hashes the same two fields as equals, boxed as Long, which keeps the two consistent.
        return Arrays.hashCode(new Object[] {getGraphv(), getLibv()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Dawg").append("{");
        b.append("Graphv:").append(getGraphv()).append(",");
        b.append("Libv:").append(getLibv()).append(",");
        // For versions 1 and 1 this yields Dawg{Graphv:1,Libv:1,}, trailing comma included.
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


}
