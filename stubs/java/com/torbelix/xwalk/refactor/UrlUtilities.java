// Stand-in for the browser engine (XWalk/Chromium renderer): URL and intent checks for navigations that may leave the browser.
package com.torbelix.xwalk.refactor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.chromium.url.GURL;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UrlUtilities {
    private static final Set<String> ACCEPTED_SCHEMES = new HashSet<>(Arrays.asList(
            "about", "data", "file", "ftp", "http", "https", "inline", "javascript", "chrome", "blob"));
    private static final Set<String> FALLBACK_SCHEMES = new HashSet<>(Arrays.asList("http", "https"));

    public static synchronized void addAcceptedScheme(String scheme) {
        if (scheme != null) ACCEPTED_SCHEMES.add(scheme.toLowerCase(Locale.ROOT));
    }

    public static synchronized boolean isAcceptedScheme(GURL url) {
        return url != null && ACCEPTED_SCHEMES.contains(url.getScheme());
    }

    public static synchronized boolean isAcceptedScheme(URI uri) {
        return uri != null && uri.getScheme() != null
                && ACCEPTED_SCHEMES.contains(uri.getScheme().toLowerCase(Locale.ROOT));
    }

    /** A fallback URL of an intent may only lead to a web page. */
    public static boolean isValidForIntentFallbackNavigation(String url) {
        GURL gurl = new GURL(url);
        return gurl.isValid() && FALLBACK_SCHEMES.contains(gurl.getScheme());
    }

    /** An intent can carry extras another app put there; a broken bundle reads as absent. */
    public static String safeGetStringExtra(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The packages of the activities that handle intent. */
    public static List<String> getIntentHandlers(Context context, Intent intent) {
        List<String> handlers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)) {
            if (info.activityInfo != null) handlers.add(info.activityInfo.packageName);
        }
        return handlers;
    }

    /**
     * Whether an app other than a plain browser handles intent: one whose filter names a host or
     * path rather than only the scheme.
     */
    public static boolean isSpecializedHandlerAvailable(Context context, Intent intent) {
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)) {
            if (info.filter == null) continue;
            if (info.filter.countDataAuthorities() == 0 && info.filter.countDataPaths() == 0) continue;
            if (info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName)) continue;
            return true;
        }
        return false;
    }
}
