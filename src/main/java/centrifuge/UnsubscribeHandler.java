package centrifuge;

/**
 * Told when the Subscription has ended.
 */
public interface UnsubscribeHandler {
    void onUnsubscribe(Subscription sub, UnsubscribeEvent event);
}
