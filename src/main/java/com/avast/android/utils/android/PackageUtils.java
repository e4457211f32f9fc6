package com.avast.android.utils.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.avast.android.utils.LH;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageUtils {

    /**
     * Returns timestamp package was installed into android device.
     *
     * @param packageName - name of package
     * @return - timestamp of package installation
     */
    public static long getAppInstallTimestamp(@NonNull Context context, @NonNull String packageName) {
        final PackageManager pm = context.getPackageManager();
        long installTime = 0;
        PackageInfo info;
        // Returns 0 when the package is not installed; the lookup failure is only logged.
        try {
            info = pm.getPackageInfo(packageName, 0);
            installTime = info.firstInstallTime;
        } catch (NameNotFoundException e) {
            LH.utils.d(e, "Can't find app with package name " + packageName);
        }
        return installTime;
    }

    /**
     * Returns name of app based on package
     *
     * @param packageName - name of package app to retrieve name
     * @return - name of app
     */
    @Nullable
    public static String getAppLabel(@NonNull Context context, @NonNull String packageName) {
        String appName = null;
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            // Returns null when the package is not found, so callers must handle a missing label.
            ai = pm.getApplicationInfo(packageName, 0);
            appName = ai.loadLabel(pm).toString();
        } catch (final NameNotFoundException e) {
            LH.utils.e(e, "Can't get name of app with package name " + packageName);
        }
        return appName;
    }

    /**
     * Returns set of all launchable apps
     *
     * @param context - any context
     * @return package names of apps, which can be launched on device
     */
    @NonNull
    public static Set<String> getLaunchableApps(@NonNull Context context) {
        // A set, so an app with several launcher activities is listed only once.
        Set<String> appList = new HashSet<>();

        // Matches every activity declaring MAIN with LAUNCHER, the entries a home screen lists as
        // apps.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(intent, 0);
        // Treats a null result as empty so the loop never throws; no matches gives an empty set.
        pkgAppsList = pkgAppsList == null ? Collections.<ResolveInfo>emptyList() : pkgAppsList;
        for (ResolveInfo info : pkgAppsList) {
            appList.add(info.activityInfo.packageName);
        }
        return appList;
    }

    /**
     * Returns true if app is installed.
     *
     * @param packageName - package of app to test
     */
    public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException is the single "not
            // installed" signal.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true if app is launcher.
     *
     * @param packageName - package of app to test
     */
    public static boolean isAppLauncher(@NonNull Context context, @NonNull String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Limits resolution to this package, so the result says whether that package itself has a
        // HOME activity.
        intent.setPackage(packageName);

        intent.addCategory(Intent.CATEGORY_HOME);
        return context.getPackageManager().resolveActivity(intent, PackageManager.GET_META_DATA) != null;
    }

    /**
     * Returns true if app is system.
     *
     * @param packageName - package of app to test
     */
    public static boolean isAppSystem(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean isSystem = false;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            // Updated system apps keep FLAG_SYSTEM, so they also count; an unknown package yields
            // false rather than an error.
            isSystem = ((ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
        } catch (NameNotFoundException e) {
            LH.utils.d(e, "Can't find app with package name " + packageName);
        }
        return isSystem;
    }
}
