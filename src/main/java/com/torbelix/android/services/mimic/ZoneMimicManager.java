/*
 * Keeps the browser's mimic connection in step with the last active zone stored in the database. A
 * static activeZone remembers what was last connected, and each refresh compares it with the
 * stored zone to disconnect, connect or reconnect through MimicManager.forBrowser().
 */
package com.torbelix.android.services.mimic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;

public class ZoneMimicManager {

    private static final String TAG = "zmimic";

    @NonNull
    private static Zone activeZone = newEmptyZone();

    public static void refresh(@NonNull Context context, @Nullable String dbContextTag) {
        Zone zone = ZoneDataSource.getLastActiveZone(new DBContext(context, null));
        if (zone == null) {
            return;
        }
        boolean modeChanged = activeZone.isVpnOn() && zone.isVpnOn();
        // Example: old zone VPN on at location 5, new zone VPN on at location 7; needsReload is
        // true, so both flags below are set, the old zone's VPN flag is cleared and the new zone
        // replaces it and connects to 7.
        boolean needsReload = modeChanged && (
                activeZone.getLocationId() != zone.getLocationId() ||
                        activeZone.isLocationActive() != zone.isLocationActive() ||
                        !MimicManager.forBrowser().isAlive(activeZone.getLocationId())
        );

        boolean disconnect = needsReload || (activeZone.isVpnOn() && !zone.isVpnOn());
        boolean connect = needsReload || (!activeZone.isVpnOn() && zone.isVpnOn());
        if (disconnect) {
            activeZone.setVpnOn(null, false);
            if (!connect) {
                MimicManager.forBrowser().disconnect(activeZone.getLocationId());
            }
        }
        if (connect) {
            activeZone = zone;
            MimicManager.forBrowser().connect(context, activeZone.getLocationId(), zone.getDNSId());
        }
    }

    private static Zone newEmptyZone() {
        Zone zone = new Zone();
        zone.setLocationId(null, 0);
        zone.setVpnOn(null, false);
        return zone;
    }
}
