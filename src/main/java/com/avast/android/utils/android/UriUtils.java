package com.avast.android.utils.android;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Util methods for Uri.
 */
public class UriUtils {

    /**
     * Create the Uri from File path.
     */
    @NonNull
    public static Uri createUriFromFile(@NonNull File filePath) {
        return Uri.fromFile(filePath);
    }

    /**
     * Create the Uri from application package name
     *
     * @see UriUtils#parseAppPackageName(Uri)
     */
    @NonNull
    public static Uri createUriFromApp(@NonNull String packageName) {
        return Uri.parse("package:" + packageName);
    }

    /**
     * Get app package name from Uri.
     */
    @Nullable
    public static String parseAppPackageName(@NonNull Uri uri) {
        // Any other scheme, or a Uri with no scheme, yields null.
        if (!"package".equals(uri.getScheme())) return null;

        // "package:" is 8 characters, so substring(8) keeps everything after the scheme, e.g.
        // "package:com.example" gives "com.example".
        return uri.toString().substring(8); //strip leading "package:"
    }
}
