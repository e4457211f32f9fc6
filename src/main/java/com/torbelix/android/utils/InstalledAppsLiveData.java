/*
 * Computes, on the disk IO executor, the list of installed apps that request the INTERNET
 * permission, leaving out this app itself, sorted by label without regard to case.
 * ComputableLiveData runs compute off the main thread and publishes the list to observers.
 */
package com.torbelix.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.ComputableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsLiveData extends ComputableLiveData<List<InstalledAppsLiveData.App>> {

    /**
     * Label and package name of one listed app.
     */
    public static class App {
        public final String displayName;
        public final String pkgName;
        public App(String displayName, String pkgName) {
            this.displayName = displayName;
            this.pkgName = pkgName;
        }
    }

    private final PackageManager packageManager;
    private final String ourPkgName;

    public InstalledAppsLiveData(Context context) {
        super(AppExecutor.diskIO());
        packageManager = context.getPackageManager();
        ourPkgName = context.getPackageName();

    }
    @Override
    @WorkerThread
    protected List<App> compute() {
        List<App> apps = new ArrayList<>();
        // GET_PERMISSIONS fills requestedPermissions; packages that request none have a null array
        // and are skipped.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS)) {
            if (packageInfo.requestedPermissions == null) {
               continue;
            }
            boolean requestsInternet = false;
            for (String permission : packageInfo.requestedPermissions) {
                if (Manifest.permission.INTERNET.equals(permission)) {
                    requestsInternet = true;
                    break;
                }
            }
            if (!requestsInternet) {
                continue;
            }
            ApplicationInfo app = packageInfo.applicationInfo;
            // This app's own package is left out of the list.
            if (ourPkgName.equals(app.packageName)) {
                continue;
            }
            String displayName = packageManager.getApplicationLabel(app).toString();
            apps.add(new App(displayName, app.packageName));
        }
        // Labels are sorted ignoring case, so "apple" comes before "Browser", an order a plain
        // compare would reverse.
        Collections.sort(apps, (l, r) -> l.displayName.compareToIgnoreCase(r.displayName));

        return apps;
    }
}
