// Stand-in for the browser engine (Chromium base): the application context and process name.
package org.chromium.base;

import android.app.Application;
import android.content.Context;

public class ContextUtils {
    private static Context sApplicationContext;

    public static void initApplicationContext(Context appContext) {
        sApplicationContext = appContext.getApplicationContext() != null
                ? appContext.getApplicationContext() : appContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
