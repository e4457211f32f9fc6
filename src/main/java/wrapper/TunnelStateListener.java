package wrapper;

/**
 * Told when a tunnel goes down: tunnelClosing first, with the reason, then tunnelClosed.
 */
public interface TunnelStateListener {
    void tunnelClosed();

    void tunnelClosing(String reason);
}
