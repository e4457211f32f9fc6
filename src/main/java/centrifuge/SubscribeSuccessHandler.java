package centrifuge;

/**
 * Told when the server has accepted the Subscription.
 */
public interface SubscribeSuccessHandler {
    void onSubscribeSuccess(Subscription sub, SubscribeSuccessEvent event);
}
