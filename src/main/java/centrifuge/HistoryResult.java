/*
 * Read-only view of a native history result: numItems gives the count and itemAt walks it by
 * index, each item coming back as a Publication proxy.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * The messages kept in a channel's history, oldest first, as Subscription.history gives them.
 */
public final class HistoryResult implements Seq.Proxy {
    static {
        // Sets up the package's native side before the first HistoryResult is used.
        Centrifuge.touch();
    }

    private final int refnum;

    public HistoryResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native long numItems();

    /**
     * Indices start at 0, so with numItems() of 3 the last item is itemAt(2).
     */
    public native Publication itemAt(long i);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof HistoryResult)) {
            return false;
        }
        HistoryResult that = (HistoryResult)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("HistoryResult").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
