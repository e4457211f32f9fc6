/*
 * Entry points of a Go Centrifugo client reached through go.Seq. The static block sets up the
 * native side once per class load; defaultConfig and new_ then build the Config and Client a
 * caller connects with. Each nested proxy class stands for a handler object that lives on the
 * native side. It keeps the reference number Seq tracks for that object and forwards its one
 * handler method to native code, so Java code can hold and pass such handlers like any other
 * ConnectHandler, PublishHandler and so on.
 */
package centrifuge;

import go.Seq;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Centrifuge {
    static {
        // Seq is initialised before _init runs.
        Seq.touch();
        _init();
    }

    private Centrifuge() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above, which every class in this
     * package relies on.
     */
    public static void touch() {
    }

    /**
     * Registers the package's native side; the static block is its only caller, so it runs once
     * when the class is loaded.
     */
    private static native void _init();

    /**
     * A Config with the library's default timeouts and ping interval.
     */
    public static native Config defaultConfig();

    /**
     * A Client for the websocket endpoint u with the settings of config; it connects on connect().
     */
    public static native Client new_(String u, Config config);

    /**
     * Java face of a ConnectHandler whose code runs natively: it is made with the reference number
     * of that native object, and calling onConnect forwards the client and event to it.
     */
    public static final class proxyConnectHandler implements Seq.Proxy, ConnectHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Adds a reference for refnum before the proxy is handed back across the boundary, so
            // the native handler stays alive while that side holds it, then returns the same
            // number.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyConnectHandler(int refnum) {
            this.refnum = refnum;
            // Registers this proxy under refnum so the native object is kept as long as the proxy
            // is reachable.
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onConnect(Client client, ConnectEvent event);
    }

    /**
     * Same shape as proxyConnectHandler, for disconnect events.
     */
    public static final class proxyDisconnectHandler implements Seq.Proxy, DisconnectHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyDisconnectHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onDisconnect(Client client, DisconnectEvent event);
    }

    /**
     * Same shape; onPrivateSub returns the token string produced by the native handler.
     */
    public static final class proxyPrivateSubHandler implements Seq.Proxy, PrivateSubHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyPrivateSubHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native String onPrivateSub(Client client, PrivateSubEvent event);
    }

    /**
     * Same shape; onRefresh returns the new connection token.
     */
    public static final class proxyRefreshHandler implements Seq.Proxy, RefreshHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyRefreshHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native String onRefresh(Client client);
    }

    /**
     * Same shape, for messages published on a Subscription.
     */
    public static final class proxyPublishHandler implements Seq.Proxy, PublishHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyPublishHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onPublish(Subscription sub, PublishEvent event);
    }

    /**
     * Same shape, for an accepted subscription.
     */
    public static final class proxySubscribeSuccessHandler implements Seq.Proxy, SubscribeSuccessHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxySubscribeSuccessHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onSubscribeSuccess(Subscription sub, SubscribeSuccessEvent event);
    }

    /**
     * Same shape, for a refused subscription.
     */
    public static final class proxySubscribeErrorHandler implements Seq.Proxy, SubscribeErrorHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxySubscribeErrorHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onSubscribeError(Subscription sub, SubscribeErrorEvent event);
    }

    /**
     * Same shape, for an ended subscription.
     */
    public static final class proxyUnsubscribeHandler implements Seq.Proxy, UnsubscribeHandler {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyUnsubscribeHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onUnsubscribe(Subscription sub, UnsubscribeEvent event);
    }
}
