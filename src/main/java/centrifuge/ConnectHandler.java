package centrifuge;

/**
 * Told when the Client has connected; the event carries the client id given by the server.
 */
public interface ConnectHandler {
    void onConnect(Client client, ConnectEvent event);
}
