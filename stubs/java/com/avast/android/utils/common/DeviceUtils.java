// Stand-in for the utils library's common DeviceUtils (com.avast.android.utils.common), which no registry
// serves: the device identifiers ProfileIdProvider hashes, as UTF-8 bytes.
package com.avast.android.utils.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The hardware serial as the platform reports it to an app ("unknown" where the platform withholds it).
     */
    @SuppressWarnings("deprecation")
    public static byte[] getSerialNumber() {
        return Build.SERIAL.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The Settings.Secure ANDROID_ID; empty where the platform has none.
     */
    @SuppressWarnings("HardwareIds")
    public static byte[] getAndroidId(@NonNull Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (id == null ? "" : id).getBytes(StandardCharsets.UTF_8);
    }
}
