// Stand-in for ics-openvpn's OpenVPNManagement (de.blinkt.openvpn.core), which no registry serves: what the
// device-state receiver and the service ask of a running connection.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {

    enum pauseReason {
        noNetwork,
        userPause,
        screenOff
    }

    void pause(pauseReason reason);

    void resume();

    /**
     * @return whether a connection was there to stop
     */
    boolean stopVPN(boolean replaceConnection);
}
