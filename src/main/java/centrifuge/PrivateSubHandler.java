package centrifuge;

/**
 * Gives the token that authorises a subscription to a private channel.
 */
public interface PrivateSubHandler {
    String onPrivateSub(Client client, PrivateSubEvent event);
}
