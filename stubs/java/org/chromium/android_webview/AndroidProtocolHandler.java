// Stand-in for the browser engine (Chromium android_webview): opens the app's own URLs
// (file:///android_asset/..., file:///android_res/<type>/<name>, content://..., file://...).
package org.chromium.android_webview;

import android.content.Context;
import android.net.Uri;

import org.chromium.base.ContextUtils;
import org.chromium.url.GURL;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Maps file, asset, resource and content URLs, read through the application context, onto streams;
 * other schemes, or any exception while opening, give null.
 */
public class AndroidProtocolHandler {
    private static final String ASSET = "/android_asset/";
    private static final String RES = "/android_res/";

    /** The stream behind url, or null when it can't be opened. */
    public static InputStream open(GURL url) {
        Context context = ContextUtils.getApplicationContext();
        Uri uri = Uri.parse(url.getSpec());
        try {
            if ("file".equals(uri.getScheme())) {
                String path = uri.getPath();
                if (path.startsWith(ASSET)) {
                    return context.getAssets().open(path.substring(ASSET.length()));
                }
                if (path.startsWith(RES)) {
                    List<String> parts = Uri.parse(path.substring(RES.length())).getPathSegments();
                    String name = parts.get(1).replaceFirst("\\..*$", "");
                    int id = context.getResources().getIdentifier(name, parts.get(0), context.getPackageName());
                    return id == 0 ? null : context.getResources().openRawResource(id);
                }
                return new FileInputStream(path);
            }
            if ("content".equals(uri.getScheme())) {
                return context.getContentResolver().openInputStream(uri);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
