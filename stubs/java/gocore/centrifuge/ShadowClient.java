// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native methods of
// centrifuge.Client under Robolectric, backed by GoClient.
package gocore.centrifuge;

import centrifuge.Client;
import centrifuge.ConnectHandler;
import centrifuge.DisconnectHandler;
import centrifuge.PrivateSubHandler;
import centrifuge.RefreshHandler;
import centrifuge.Subscription;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Forwards the Client's native methods to the GoClient behind its Go reference; the handlers set
 * here are the fields GoClient calls back.
 */
@Implements(value = Client.class, isInAndroidSdk = false)
public class ShadowClient {
    @RealObject private Client real;

    private GoClient c() {
        return (GoClient) Seq.goObject(real);
    }

    @Implementation protected void connect() throws Exception { c().connect(); }
    @Implementation protected void disconnect() throws Exception { c().disconnect(); }
    @Implementation protected void onConnect(ConnectHandler handler) { c().onConnect = handler; }
    @Implementation protected void onDisconnect(DisconnectHandler handler) { c().onDisconnect = handler; }
    @Implementation protected void onPrivateSub(PrivateSubHandler handler) { c().onPrivateSub = handler; }
    @Implementation protected void onRefresh(RefreshHandler handler) { c().onRefresh = handler; }

    @Implementation
    protected void setToken(String token) {
        synchronized (c()) {
            c().token = token;
        }
    }

    @Implementation
    protected Subscription newSubscription(String channel) throws Exception {
        GoClient.GoSub sub = c().newSubscription(channel);
        sub.proxy = new Subscription(Seq.goRef(sub));
        return sub.proxy;
    }
}
