/*
 * Opens the system's usage-access settings screen and checks whether this app holds the
 * usage-stats app op. askForUsageStatsPermission first calls hasUsageStatsStrippedOut to confirm
 * that an exported activity handles the settings action, and only then launches it for a result.
 * hasUsageStatsPermission reads the op mode through AppOpsManager and turns every failure into
 * false.
 */
package com.avast.android.utils.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.avast.android.utils.LH;

import appops.AppOpsCompat;

/**
 * Access to special permissions (ie. anything that cannot be defined in {@link
 * android.Manifest.permission}.
 */
@SuppressWarnings({"WeakerAccess"})
public final class LollipopPermissionUtils {
    public static boolean askForUsageStatsPermission(Activity activity, int requestCode) {
        // When no exported activity resolves the action, it returns false without trying to launch
        // anything.
        if (hasUsageStatsStrippedOut(activity)) {
            return false;
        }
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
        } catch (Exception e) {
            // Any exception from the launch is logged and reported as false. A true result means
            // only that the screen was started. The user's choice comes back later in
            // onActivityResult with requestCode.
            LH.utils.w("Unable to open Usage Access Settings.", e);
            return false;
        }
        return true;
    }

    /**
     * @return True if the usage stats app op is allowed for this app, false otherwise or if any
     * problem occurs while checking.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo can throw NameNotFoundException, and the catch below turns that
            // into false.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            int mode;
            // On Q and later the check goes through AppOpsCompat. Earlier versions use
            // checkOpNoThrow with OPSTR_GET_USAGE_STATS, and both paths use the same uid and
            // package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = AppOpsCompat.checkOp(appOpsManager, applicationInfo.uid, applicationInfo.packageName);
            } else {
                //noinspection deprecation
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
            // Only MODE_ALLOWED counts, so MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
            // false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Error | Exception ignore) {}
        return false;
    }

    public static boolean hasUsageStatsStrippedOut(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), 0);
        // resolveActivityInfo returns null when nothing handles the intent, and an activity that
        // is not exported cannot be started from this app.
        return (activityInfo == null || !activityInfo.exported);
    }
}
