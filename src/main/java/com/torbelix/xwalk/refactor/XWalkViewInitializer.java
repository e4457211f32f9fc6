/*
 * Performs view setup for an application context. It initializes XWalkViewDelegate, turns off the
 * enable-extensions preference, initializes XWalkPathHelper and gives it the internal cache
 * directory. Only when external storage is mounted does it also set the external cache directory.
 */
package com.torbelix.xwalk.refactor;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class XWalkViewInitializer {
	public static void DoInit(Context context) {
		XWalkViewDelegate.init(null, context);

        XWalkPreferences.setValue("enable-extensions", false);

        XWalkPathHelper.initialize();

        XWalkPathHelper.setCacheDirectory(
                context.getApplicationContext()
                        .getCacheDir()
                        .getPath());
        // The external cache directory is only usable while external storage is mounted.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File externalFolder = context.getApplicationContext().getExternalCacheDir();
            // getExternalCacheDir can still return null, so the external path is set only when a
            // folder exists.
            if (externalFolder != null) {
                XWalkPathHelper.setExternalCacheDirectory(externalFolder.getPath());
            }
        }
	}
}
