package com.torbelix.android.widgets.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles application list build and load
 */
public class AppWrapper {
    /**
     * This is the single shared instance. init creates it, release clears it, and the first
     * context passed to init wins.
     */
    private static AppWrapper instance;
    /**
     * A Handler created without a Looper binds to the thread that first loads this class. Listener
     * callbacks are posted to that thread.
     */
    private static final Handler handler = new Handler();

    /**
     * Apps are added only in onProgressUpdate. Empty means no load has completed, or no package
     * qualified.
     */
    private final ArrayList<App>              apps                   = new ArrayList<>();
    private final ArrayList<AppsLoadedListener> listeners              = new ArrayList<>();
    private final PackageManager packageManager;
    private final PackageInfoComparator packageInfoComparator        = new PackageInfoComparator();
    private final Context context;
    @Nullable
    private AppLoader loader;

    /*--------------------------------------------------------------------------------------------*/

    /**
     * Get a listing of all installed applications
     *
     */
    private void refresh() {
        // An AsyncTask runs only once, so a fresh loader is created after the previous one has
        // been cleared.
        if (this.loader == null) {
            this.loader = new AppLoader();
        }

        // If the AsyncTask hasn't been started - start it.
        if (this.loader.getStatus().equals(AsyncTask.Status.PENDING)) {
            this.loader.execute();
        }
    }

    /**
     * Cancel any running load and release the loaded apps
     */
    private void cleanup() {
        // cancel(true) may interrupt the background thread. onPostExecute is then skipped, so no
        // listener is notified.
        if (this.loader != null && this.loader.getStatus().equals(AsyncTask.Status.RUNNING)) {
            this.loader.cancel(true);
        }
        this.loader = null;

        this.apps.clear();
    }

    /**
     * Constructor
     *
     * @param context The context whose application context is kept
     */
    private AppWrapper(@NonNull Context context) {
        // The application context is kept because this object is static and would otherwise hold
        // on to an activity.
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        this.refresh();
    }

    /**
     * Add a new listener to the list and immediately notify if the data are loaded
     */
    private void addListener(@NonNull AppsLoadedListener listener) {
        this.listeners.add(listener);
        // If a load is already in progress, refresh() does nothing and this listener is notified
        // when the load ends. Otherwise the listener is called synchronously with its own copy.
        if (this.apps.isEmpty() || this.loader != null) {
            // Trigger the load procedure
            refresh();
        } else {
            // Notify immediately
            listener.onAppListReady(new ArrayList<>(this.apps));
        }
    }

    /**
     * Remove an existing listener from the list
     */
    private void removeListener(@NonNull AppsLoadedListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Notify the listeners when the loading procedure is completed
     */
    private void appsListReady() {
        // Nullify the loader so that a later refresh starts a new load
        this.loader = null;

        // This snapshot makes later changes to apps invisible to the queued notifications. Each
        // listener also gets its own copy, so one adapter inserting a header does not affect
        // another.
        final ArrayList<App> currents = new ArrayList<>(this.apps);

        // Notify all listeners in reverse order of registration
        for (int i = this.listeners.size() - 1; i >= 0; i--) {
            final AppsLoadedListener listener = this.listeners.get(i);
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onAppListReady(new ArrayList<>(currents));
                    }
                }
            });
        }
    }

    /*--------------------------------------------------------------------------------------------*/

    /**
     * Initialize for support of multiple listener registration
     *
     * @param context The context used to create the instance
     */
    public static void init(@NonNull Context context) {
        if (instance == null) {
            instance = new AppWrapper(context);
        }
    }

    /**
     * Release the instance when no more listeners are registered
     */
    public static void release() {
        // This does nothing while any listener is registered.
        if (instance != null && instance.listeners.isEmpty()) {
            instance.cleanup();
            instance = null;
        }
    }

    /**
     * Register the listener and trigger the app data load.
     * In case  apps have already been loaded this call returns immediately providing the app list
     *
     * @param context  The context of the caller assuming will exit soon after the call
     * @param listener The interface to notify about.
     */
    static void registerListener(@NonNull Context context, @NonNull AppsLoadedListener listener) {
        init(context);
        instance.addListener(listener);
    }

    /**
     * Unregister the listener so it is no longer notified
     *
     * @param context  The context used to create the instance if needed
     * @param listener The listener to remove
     */
    static void unregisterListener(@NonNull Context context, @NonNull AppsLoadedListener listener) {
        // If no instance exists, this creates one, which also starts a load.
        init(context);
        instance.removeListener(listener);
    }

    @NonNull
    static ArrayList<App> getApps(@NonNull Context context) {
        init(context);
        // The caller gets a copy and may modify it freely.
        return new ArrayList<>(instance.apps);
    }

    /**
     * Load the app list asynchronously
     */
    private final class AppLoader extends AsyncTask<Void, App, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The logic is read once per load. Changes made during a load apply only to the next
            // one.
            String logic = PrefProps.getString(AppWrapper.this.context, "dw.apps_logic", "all");
            boolean bAllAppUse = logic.equals("all");
            // With "some", a missing stored list preselects every app.
            boolean bOneByOne = !bAllAppUse && logic.equals("some");

            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            List<PackageInfo> installedApps = packageManager.getInstalledPackages(PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS);
            // Sorting is case-insensitive by label. The label is looked up again on every
            // comparison.
            Collections.sort(installedApps, packageInfoComparator);

            try {
                // Get the list from the database as we access it
                List<String> selectedApps = DataManager.getManager(PrefLiterals.Backing.DATABASE,
                        AppWrapper.this.context).getList("dw.apps");

                // Iterate through all installed apps and collect details about apps:
                // - Find out if app has INTERNET permission
                // - Skip the app if no internet permission requested
                for (int i = 0; i < installedApps.size(); i++) {
                    String[] permissions = installedApps.get(i).requestedPermissions;
                    // Packages that request no permissions have a null array and are skipped.
                    if (permissions == null) {
                        continue;
                    }

                    // Check for permission INTERNET
                    boolean hasInetPermission = false;
                    for (String p : permissions) {
                        if (android.Manifest.permission.INTERNET.equals(p)) {
                            hasInetPermission = true;
                            break;
                        }
                    }

                    // For logic patterns supporting selections, attempt to preselect the app
                    // either because the logic marks all selected or app found in the list
                    ApplicationInfo applicationInfo = installedApps.get(i).applicationInfo;
                    // The host app itself is never listed.
                    if (hasInetPermission && !context.getPackageName().equals(applicationInfo.packageName)) {
                        // Only add when id fine
                        try {
                            boolean selected = bAllAppUse || (bOneByOne && (selectedApps == null || selectedApps.contains(applicationInfo.packageName)));
                            App app = new App(
                                    packageManager.getApplicationLabel(applicationInfo).toString(),
                                    applicationInfo.packageName, selected);
                            // Each app reaches onProgressUpdate on the main thread, so apps fills
                            // up in sorted order.
                            publishProgress(app);
                        } catch (Exception ignore) {
                        }
                    }
                }
            } catch (Exception e) {}

            return null;
        }

        @Override
        protected void onProgressUpdate(App... values) {
            // publishProgress always passes one app, so only the first value is read.
            if (values != null && values.length > 0) {
                AppWrapper.this.apps.add(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AppWrapper.this.appsListReady();
        }
    }

    private final class PackageInfoComparator implements Comparator<PackageInfo> {
        @Override
        public int compare(PackageInfo info1, PackageInfo info2) {
            return packageManager.getApplicationLabel(info1.applicationInfo).toString()
                    .compareToIgnoreCase(packageManager.getApplicationLabel(info2.applicationInfo).toString());
        }
    }

    public static class App {
        final boolean isSeparator;
        final boolean isHeader;
        public final int size;

        @Nullable
        final String displayName;
        @Nullable
        final String pkgName;
        public boolean selected     = false;

        /**
         *
         * @param displayName  The app name
         * @param pkgName      The app package
         * @param selected     The application selection status
         */
        public App(@NonNull String displayName, @NonNull String pkgName, boolean selected) {
            this.displayName = displayName;
            this.pkgName = pkgName;
            // Every real app gets the same fixed size. Headers and separators get 0.
            this.size = 5432840;
            this.selected = selected;
            this.isSeparator = false;
            this.isHeader = false;
        }

        private App(@Nullable String displayName) {
            this.displayName = displayName;
            this.pkgName = null;
            this.size = 0;
            this.selected = false;
            // A null name makes a separator and any other name makes a header, so the two flags
            // are never both set.
            this.isSeparator = displayName == null;
            this.isHeader = !this.isSeparator;
        }

        static App createSeparator() {
            return new App(null);
        }

        static App createHeader(@NonNull String header) {
            return new App(header);
        }

        @Override
        public boolean equals(Object o) {
            // Equality compares packages only. Headers and separators have no package, so they
            // never equal any item, not even themselves.
            return o != null && o instanceof App && ((App)o).pkgName != null && ((App)o).pkgName.equals(this.pkgName);
        }

        @Override
        public String toString() {
            // Returns null for separators.
            return this.displayName;
        }
    }

    interface AppsLoadedListener {
        void onAppListReady(@NonNull ArrayList<App> apps);
    }
}
