/*
 * Builds the app picker list by joining two live sources: the installed apps, and the set of
 * allowed package names read from Prefs on the disk executor. A MediatorLiveData rebuilds the
 * whole list whenever either source changes, and emits nothing until both have a value. toggle and
 * toggleAll write on the disk executor and then reload the set there, so a new list follows each
 * change.
 */
package com.torbelix.android.mimic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torbelix.android.repo.props.Prefs;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.InstalledAppsLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps the device-wide VPN may route (split tunnelling): every installed app that uses the
 * internet, each marked allowed when its package is in the "dw.apps" list that MimicVpnService
 * reads (one pref "dw.apps.PACKAGE" per allowed app).
 */
public class DWAppsVM extends ViewModel {

    /**
     * Prefix of the per-app keys that store writes; loadAllowedSync reads the same name back as a
     * list, and toggleAll(false) deletes it whole.
     */
    private static final String KEY_APPS = "dw.apps";

    /** One row of the picker. */
    public static class DWApp {
        public final String displayName;
        public final String pkgName;
        public final boolean allowed;

        DWApp(@NonNull InstalledAppsLiveData.App app, boolean allowed) {
            this.displayName = app.displayName;
            this.pkgName = app.pkgName;
            this.allowed = allowed;
        }
    }

    private final InstalledAppsLiveData installed;
    private final MutableLiveData<Set<String>> allowed = new MutableLiveData<>();
    private final MediatorLiveData<List<DWApp>> apps = new MediatorLiveData<>();

    DWAppsVM(@NonNull Context context) {
        installed = new InstalledAppsLiveData(context.getApplicationContext());
        // Both sources ignore their argument and call combine, which reads the current value of
        // each, so a change to either rebuilds every row.
        apps.addSource(installed.getLiveData(), list -> combine());
        apps.addSource(allowed, set -> combine());
        loadAllowed();
    }

    @NonNull
    public LiveData<List<DWApp>> apps() {
        return apps;
    }

    /** Lists the installed apps and the allowed ones again. */
    public void invalidate() {
        installed.invalidate();
        loadAllowed();
    }

    /**
     * The write and the reload share one disk task, so the reload sees the write; postValue then
     * hands the set to the main thread, where combine runs.
     */
    public void toggle(@NonNull String pkgName, boolean allow) {
        AppExecutor.diskIO().execute(() -> {
            store(pkgName, allow);
            loadAllowedSync();
        });
    }

    /** Allows every listed app, or none (then the VPN routes all apps again). */
    public void toggleAll(boolean allow) {
        // This is read on the caller's thread before the disk task starts; if apps has not emitted
        // yet, allowing stores nothing and only reloads.
        final List<DWApp> current = apps.getValue();
        AppExecutor.diskIO().execute(() -> {
            if (allow) {
                if (current != null) {
                    for (DWApp app : current) {
                        store(app.pkgName, true);
                    }
                }
            } else {
                Prefs.deleteListSync(KEY_APPS);
            }
            loadAllowedSync();
        });
    }

    private static void store(@NonNull String pkgName, boolean allow) {
        final String key = KEY_APPS + "." + pkgName;
        if (allow) {
            Prefs.set(key, true);
        } else {
            Prefs.delete(key);
        }
    }

    private void loadAllowed() {
        AppExecutor.diskIO().execute(this::loadAllowedSync);
    }

    private void loadAllowedSync() {
        final List<String> list = Prefs.getList(KEY_APPS);
        // A missing list becomes an empty set, so combine can still emit, with every row not
        // allowed.
        allowed.postValue(list == null ? new HashSet<>() : new HashSet<>(list));
    }

    private void combine() {
        final List<InstalledAppsLiveData.App> list = installed.getLiveData().getValue();
        final Set<String> allowedSet = allowed.getValue();
        // Either value being null means that source has not loaded yet.
        if (list == null || allowedSet == null) {
            return;
        }
        final List<DWApp> result = new ArrayList<>(list.size());
        for (InstalledAppsLiveData.App app : list) {
            // Example: installed apps a and b with allowed {b} give row a not allowed and row b
            // allowed.
            result.add(new DWApp(app, allowedSet.contains(app.pkgName)));
        }
        apps.setValue(result);
    }

    /**
     * Builds a DWAppsVM for any requested class; the model keeps only the application context.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final Context context;

        public Factory(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new DWAppsVM(context);
        }
    }
}
