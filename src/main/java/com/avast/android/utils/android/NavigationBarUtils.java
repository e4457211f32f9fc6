/*
 * Estimates the on-screen navigation bar height in pixels from the platform dimension for the
 * current orientation, or returns zero when hardware menu or back keys exist.
 */
package com.avast.android.utils.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class NavigationBarUtils {

    public static int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Either hardware key is taken to mean no software bar, so resources are never read.
        if (hasMenuKey || hasBackKey) {
            return 0;
        }

        Resources resources = context.getResources();
        String heightName = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                "navigation_bar_height_landscape" : "navigation_bar_height";
        int id = resources.getIdentifier(heightName, "dimen", "android");

        // getIdentifier returns 0 when no such dimension exists, which yields 0 here.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
