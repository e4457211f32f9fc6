/*
 * Process-wide holder for the ids of the fastest VPN and location, cached in memory and persisted
 * through VPNProps.
 */
package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.VPNDataSource;
import com.torbelix.android.data.props.VPNProps;

class FastestLocation {
    private static final String PREF_FASTEST_VPN_ID = "tenta.vpn.fastest.vpnid";
    private static final String PREF_FASTEST_LOC_ID = "tenta.vpn.fastest.locationid";

    private static final FastestLocation instance = new FastestLocation();
    static FastestLocation getInstance() {
        return instance;
    }

    int vpnId;
    int locationId;

    /**
     * Writes only positive in-memory ids, then reloads both from storage, so a zero field picks up
     * the stored value, and the default 0 is used when none is stored.
     */
    void sync(@NonNull Context context) {
        if (vpnId > 0) {
            VPNProps.put(context, PREF_FASTEST_VPN_ID, vpnId);
        }
        if (locationId > 0) {
            VPNProps.put(context, PREF_FASTEST_LOC_ID, locationId);
        }
        vpnId = VPNProps.getInt(context, PREF_FASTEST_VPN_ID, 0);
        locationId = VPNProps.getInt(context, PREF_FASTEST_LOC_ID, 0);
    }

    int getVpnId(@NonNull Context context) {
        // If storage returns the default -1, that value is cached, and since it is not positive,
        // later calls read storage again until a positive id is stored.
        return vpnId > 0 ? vpnId : (vpnId = VPNProps.getInt(context, PREF_FASTEST_VPN_ID, -1));
    }

    @Nullable
    VPN getVpn(@NonNull Context context) {
        int vpnId = getVpnId(context);
        return vpnId > 0 ? (VPN) VPNDataSource.getData(new DBContext(context, null), ITentaData.Type.VPN, vpnId) : null;
    }

    int getLocationId(@NonNull Context context) {
        return locationId > 0 ? locationId : (locationId = VPNProps.getInt(context, PREF_FASTEST_LOC_ID, -1));
    }

    /**
     * Clears the memory copy only; the next getter or sync reloads the stored ids.
     */
    void reset() {
        vpnId = locationId = 0;
    }
}
