/*
 * Proxy for a native unsubscribe event with no readable fields, so its only members are
 * construction and reference counting.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * Tells that a subscription has ended; it carries nothing more.
 */
public final class UnsubscribeEvent implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }

    private final int refnum;

    public UnsubscribeEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Makes a new native event via __New and tracks the number returned, so the native object
     * lives as long as this one.
     */
    public UnsubscribeEvent() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();


    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UnsubscribeEvent)) {
            return false;
        }
        UnsubscribeEvent that = (UnsubscribeEvent)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UnsubscribeEvent").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        // Adds a native reference before the event is handed across, then returns the same number.
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
