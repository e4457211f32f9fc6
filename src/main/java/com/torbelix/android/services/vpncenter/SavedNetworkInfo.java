/*
 * Keeps a snapshot of network state: the network type string, whether it is connected, and when
 * the last action happened. persist saves the snapshot in VPNProps under a property chosen by the
 * caller, and load parses it back, returning the INVALID sentinel when parsing fails. supports
 * checks whether a second snapshot matches this one and is no older.
 */
package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.VPNProps;
import com.torbelix.android.util.TentaUtils;

public class SavedNetworkInfo {//network states and actions save and recovery

    public final long lastActionTime;
    @NonNull
    public final String networkType;
    public final boolean connected;

    /**
     * This sentinel fails isValid on both counts, because its time is -1 and its type is
     * "invalid".
     */
    public static final SavedNetworkInfo INVALID = new SavedNetworkInfo(-1, "invalid", false);

    public SavedNetworkInfo(long lastActionTime, String networkType, boolean connected) {
        this.lastActionTime = lastActionTime;
        this.networkType = networkType;
        this.connected = connected;
    }

    /**
     * The other snapshot matches when it is valid, has the same type and connectedness, and is not
     * older; for example, with this snapshot at 1000, another at 1000 matches and one at 999 does
     * not.
     */
    public boolean supports(@Nullable SavedNetworkInfo other) {
        return other != null
                && other.isValid()
                && other.connected == connected
                && other.networkType.equals(networkType)
                && other.lastActionTime >= lastActionTime;
    }

    public boolean isVPN() {
        return networkType.endsWith("-VPN");
    }

    public boolean isMobile() {
        return networkType.startsWith("MOBILE");
    }

    /**
     * Keeps the type and the connection flag but stamps the copy with the current time.
     */
    public SavedNetworkInfo catchUp() {
        return new SavedNetworkInfo(System.currentTimeMillis(), networkType, connected);
    }

    public void persist(@NonNull Context c, String property) {
        // load splits the stored value on commas and reads the time, the type and the flag in that
        // order, so the joined string must follow that layout.
        VPNProps.put(c, property, TentaUtils.join(lastActionTime, networkType, connected));
    }

    public boolean isValid() {
        return lastActionTime > 0 && !networkType.equals("invalid");
    }

    @Override
    public String toString() {
        return "SNI[" +
                "lastActionTime=" + lastActionTime +
                ", networkType=" + networkType +
                ", connected=" + connected +
                ']';
    }

    @NonNull
    public static SavedNetworkInfo load(@NonNull Context c, String property) {
        try {
            // A missing property reads as "", which splits into a single empty token;
            // Long.parseLong then throws and INVALID is returned. Boolean.parseBoolean treats any
            // text other than "true" as false.
            String[] tokens = VPNProps.getString(c, property, "").split(",");
            return new SavedNetworkInfo(Long.parseLong(tokens[0]), tokens[1], Boolean.parseBoolean(tokens[2]));
        } catch(NumberFormatException nfe) {
            return INVALID;
        }
    }
}
