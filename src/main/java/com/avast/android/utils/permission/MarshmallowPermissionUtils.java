/*
 * Launches the per-app system screens for drawing over other apps and for modifying system
 * settings, and checks both grants through Settings. The "package:" URI opens each screen for the
 * caller's own package. The result reaches the activity's onActivityResult under requestCode.
 */
package com.avast.android.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Access to special permissions (ie. anything that cannot be defined in {@link
 * android.Manifest.permission}.
 */
@SuppressWarnings({"WeakerAccess"})
public final class MarshmallowPermissionUtils {
    public static void askForSystemOverlayPermission(Activity activity, int requestCode) {
        // Nothing is caught here, so an ActivityNotFoundException from startActivityForResult
        // reaches the caller.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())),
                requestCode);
    }

    public static void askForWriteSettingsPermission(Activity activity, int requestCode) {
        Intent manageWriteSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(manageWriteSettingsIntent, requestCode);
    }

    public static boolean hasSystemOverlayPermission(Context context) {
        // Settings.canDrawOverlays and Settings.System.canWrite both need API 23 or later.
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        return Settings.System.canWrite(context);
    }
}
