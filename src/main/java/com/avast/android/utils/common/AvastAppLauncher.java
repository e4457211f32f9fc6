package com.avast.android.utils.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Launches apps by package name and tags the launch intent with a UTM source.
 */
public final class AvastAppLauncher {

    /**
     * UTM Source intent extra key
     */
    public final static String EXTRA_UTM_SOURCE = "UTM_SOURCE";

    /**
     * Decorates intent by utm source.
     *
     * @param context Android context
     * @param intent  Intent to decorate.
     */
    public static void decorateIntentByUtmSource(@NonNull final Context context, @NonNull Intent intent) {
        String packageName = context.getPackageName();
        // The extra holds the calling app's own package name, so the launched app can read its
        // launcher through getUtmSource.
        intent.putExtra(EXTRA_UTM_SOURCE, packageName);
    }

    /**
     * Get UTM Source from intent.
     *
     * @param intent intent which launched current activity or service.
     * @return utm source package name or NULL (if not set).
     */
    @Nullable
    public static String getUtmSource(@Nullable Intent intent) {
        // A null intent and an intent without the extra both give null.
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(EXTRA_UTM_SOURCE);
    }

    /**
     * Creates launch intent for a given app package name.
     *
     * @param context     Android context
     * @param packageName package name
     * @return intent or {@code null} if such intent cannot be created
     */
    @Nullable
    public static Intent createLaunchIntent(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        // Null when the package is not installed or has no launchable activity; that null is
        // returned as is, without decoration.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            AvastAppLauncher.decorateIntentByUtmSource(context, intent);
            return intent;
        }
        return null;
    }

    /**
     * Starts launching of a given application package name
     *
     * @param context     Android context
     * @param packageName package name
     * @return {@code true} if application has been launched successfully {@code false} otherwise
     */
    public static boolean launchApp(@NonNull Context context, @NonNull String packageName) {
        final Intent launchIntent = createLaunchIntent(context, packageName);
        // Nothing is started when no launch intent exists.
        if (launchIntent == null) {
            return false;
        }

        // Only ActivityNotFoundException is turned into false; any other exception from
        // startActivity reaches the caller.
        try {
            context.startActivity(launchIntent);
        } catch (ActivityNotFoundException ex) {
            return false;
        }

        return true;
    }
}
