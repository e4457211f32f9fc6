package centrifuge;

/**
 * Told when the server has refused the Subscription.
 */
public interface SubscribeErrorHandler {
    void onSubscribeError(Subscription sub, SubscribeErrorEvent event);
}
