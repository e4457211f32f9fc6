package centrifuge;

/**
 * Told for each message published in the channel of the Subscription.
 */
public interface PublishHandler {
    void onPublish(Subscription sub, PublishEvent event);
}
