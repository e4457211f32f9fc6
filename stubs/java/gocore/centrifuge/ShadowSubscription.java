// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native methods of
// centrifuge.Subscription under Robolectric, backed by GoClient.GoSub.
package gocore.centrifuge;

import centrifuge.HistoryResult;
import centrifuge.PublishHandler;
import centrifuge.SubscribeErrorHandler;
import centrifuge.SubscribeSuccessHandler;
import centrifuge.Subscription;
import centrifuge.UnsubscribeHandler;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Forwards each Subscription method to its GoSub and that sub's GoClient; history and unsubscribe
 * wait for the server's reply up to the read timeout.
 */
@Implements(value = Subscription.class, isInAndroidSdk = false)
public class ShadowSubscription {
    @RealObject private Subscription real;

    private GoClient.GoSub s() {
        return (GoClient.GoSub) Seq.goObject(real);
    }

    @Implementation protected String channel() { return s().channel; }
    @Implementation protected HistoryResult history() throws Exception { return s().client.history(s()); }
    @Implementation protected void onPublish(PublishHandler handler) { s().onPublish = handler; }
    @Implementation protected void onSubscribeError(SubscribeErrorHandler handler) { s().onError = handler; }
    @Implementation protected void onSubscribeSuccess(SubscribeSuccessHandler handler) { s().onSuccess = handler; }
    @Implementation protected void onUnsubscribe(UnsubscribeHandler handler) { s().onUnsubscribe = handler; }
    @Implementation protected void subscribe() throws Exception { s().client.subscribe(s()); }
    @Implementation protected void unsubscribe() throws Exception { s().client.unsubscribe(s()); }
}
