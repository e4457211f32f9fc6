package centrifuge;

/**
 * Told when the Client has lost or closed its connection, with the reason and whether it connects again.
 */
public interface DisconnectHandler {
    void onDisconnect(Client client, DisconnectEvent event);
}
