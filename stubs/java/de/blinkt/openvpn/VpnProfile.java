// Stand-in for ics-openvpn's VpnProfile (de.blinkt.openvpn), which no registry serves: a named VPN profile with
// its app rules, and the OpenVPN config that ConfigParser converted into it.
package de.blinkt.openvpn;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.UUID;

public abstract class VpnProfile {

    public String mName;
    public UUID mUuid;
    public int mAuthenticationType;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;
    public boolean mAllowLocalLAN;
    public String mProfileCreator;
    /** The config lines the profile was converted from, one option a line. */
    public String mCustomConfigOptions = "";

    public VpnProfile(String name) {
        mUuid = UUID.randomUUID();
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString().toLowerCase(java.util.Locale.ENGLISH);
    }

    public String getName() {
        return mName;
    }

    public abstract Intent getStartServiceIntent(Context context);

    /**
     * The config text OpenVPN reads for this profile.
     */
    public String getConfigFile(Context context, boolean configForOvpn3) {
        return mCustomConfigOptions;
    }
}
