/*
 * Wraps a native client object by its reference number, and every method is a native call on that
 * object. The static block makes sure the package's native side is set up before any Client
 * exists; instances are built from a number the native side supplies.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

/**
 * A connection to a Centrifugo server over a websocket, made by Centrifuge.new_. The handlers are
 * set before connect; they are called on the client's reading thread.
 */
public final class Client implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }

    private final int refnum;

    /**
     * Tracking under refnum ties the native client's lifetime to this Java object.
     */
    public Client(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native void connect() throws Exception;

    public native void disconnect() throws Exception;

    public native Subscription newSubscription(String channel) throws Exception;

    public native void onConnect(ConnectHandler handler);

    public native void onDisconnect(DisconnectHandler handler);

    public native void onPrivateSub(PrivateSubHandler handler);

    public native void onRefresh(RefreshHandler handler);

    public native void setToken(String token);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        return b.append("}").toString();
    }

    /**
     * Called when the client is passed back to native code; adds a reference and returns the same
     * number.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
