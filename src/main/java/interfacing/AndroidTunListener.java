package interfacing;

/**
 * Told each time the controller of an AndroidTunDevice changes state: 0 stopped, 1 starting,
 * 2 started, 3 reconnecting, 4 sleeping, 5 stopping.
 */
public interface AndroidTunListener {
    void onStatusChanged(long status);
}
