// Stand-in for ics-openvpn's OpenVpnManagementThread (de.blinkt.openvpn.core), which no registry serves. The real
// one talks to the OpenVPN process over its management socket; that process (the VPN device side) is not here,
// so this one keeps the connection's life cycle in process: it runs until stopped, and pause/resume/stop are
// reported through the callback.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class OpenVpnManagementThread implements Runnable, OpenVPNManagement {

    private static final CopyOnWriteArrayList<OpenVpnManagementThread> active = new CopyOnWriteArrayList<>();

    private final VpnProfile profile;
    private final OpenVpnManagementCallback callback;
    private final CountDownLatch stopped = new CountDownLatch(1);

    public OpenVpnManagementThread(VpnProfile profile, OpenVpnManagementCallback callback) {
        this.profile = profile;
        this.callback = callback;
    }

    /**
     * @return whether the interface is ready; in process it always is
     */
    public boolean openManagementInterface(Context context) {
        active.add(this);
        return true;
    }

    @Override
    public void run() {
        try {
            stopped.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            active.remove(this);
        }
    }

    @Override
    public void pause(pauseReason reason) {
        callback.updateStatePause(reason);
    }

    @Override
    public void resume() {
        callback.updateStateString("RESUME", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
    }

    @Override
    public boolean stopVPN(boolean replaceConnection) {
        boolean running = stopped.getCount() > 0;
        stopped.countDown();
        if (running && !replaceConnection) {
            callback.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        return running;
    }

    /**
     * Stops every management thread of the profile.
     */
    public static boolean stopProfile(VpnProfile profile) {
        boolean stoppedAny = false;
        for (OpenVpnManagementThread thread : active) {
            if (thread.profile == profile || thread.profile.getUUID().equals(profile.getUUID())) {
                stoppedAny |= thread.stopVPN(true);
            }
        }
        return stoppedAny;
    }
}
