// Stand-in for ics-openvpn's DeviceStateReceiver (de.blinkt.openvpn.core), which no registry serves: pauses the
// connection while the device has no network and resumes it when the network comes back.
package de.blinkt.openvpn.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceStateReceiver extends BroadcastReceiver {

    private final OpenVPNManagement management;
    private Boolean connected;

    public DeviceStateReceiver(OpenVPNManagement management) {
        this.management = management;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            networkStateChange(context);
        }
    }

    @SuppressWarnings("deprecation")
    public void networkStateChange(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean nowConnected = info != null && info.isConnected();
        if (connected != null && connected == nowConnected) {
            return;
        }
        // The first report only records the state; later ones pause or resume.
        Boolean before = connected;
        connected = nowConnected;
        if (before == null) {
            if (!nowConnected) {
                management.pause(OpenVPNManagement.pauseReason.noNetwork);
            }
        } else if (nowConnected) {
            management.resume();
        } else {
            management.pause(OpenVPNManagement.pauseReason.noNetwork);
        }
    }
}
