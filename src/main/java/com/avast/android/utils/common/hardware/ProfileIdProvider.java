package com.avast.android.utils.common.hardware;

import android.content.Context;

import com.avast.android.utils.common.Constants;
import com.avast.android.utils.common.DeviceUtils;
import com.avast.android.utils.common.Utils;

import java.security.NoSuchAlgorithmException;

/**
 * This class generates hash value that acts as secondary identifier for devices.
 */
public final class ProfileIdProvider {

    public static String profileId = null;

    /**
     * Generates profile id that is hex(sha1(serialNumber)) + hex(sha1(androidId)). In case of error,
     * Constants.ID_NOT_AVAILABLE is returned.
     *
     * @param context Android context
     * @return Profile id
     */
    public static String getProfileId(Context context) {
        // Computed once and cached, including the fallback value, so a failure is never retried.
        if (profileId == null) {
            try {
                // Two 40-character upper-case SHA-1 hex strings joined, 80 characters in total.
                profileId = Utils.bytesToHex(Utils.computeSha1(DeviceUtils.getSerialNumber()))
                        + Utils.bytesToHex(Utils.computeSha1(DeviceUtils.getAndroidId(context)));
            } catch (NoSuchAlgorithmException ex) {
                profileId = Constants.ID_NOT_AVAILABLE;
            }
        }
        return profileId;
    }
}
