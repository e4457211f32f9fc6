package centrifuge;

/**
 * Gives a fresh connection token when the server asks the Client to refresh its own.
 */
public interface RefreshHandler {
    String onRefresh(Client client);
}
