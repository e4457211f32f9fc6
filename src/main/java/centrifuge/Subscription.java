/*
 * Wraps a native subscription by its reference number. All of its methods, from channel and
 * history to subscribe and unsubscribe, are native calls on that object, and the handler setters
 * pass Java handler objects across to be called back.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * A subscription of a Client to one channel, made by Client.newSubscription. The handlers are set
 * before subscribe; they are called on the client's reading thread.
 */
public final class Subscription implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }

    private final int refnum;

    public Subscription(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native String channel();

    /**
     * Fetches the channel history in one call and may throw; the result is read through
     * HistoryResult.numItems and itemAt.
     */
    public native HistoryResult history() throws Exception;

    public native void onPublish(PublishHandler handler);

    public native void onSubscribeError(SubscribeErrorHandler handler);

    public native void onSubscribeSuccess(SubscribeSuccessHandler handler);

    public native void onUnsubscribe(UnsubscribeHandler handler);

    public native void subscribe() throws Exception;

    public native void unsubscribe() throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Subscription)) {
            return false;
        }
        Subscription that = (Subscription)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Subscription").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        // Adds a reference before the subscription crosses back to native code, then returns the
        // same number.
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
