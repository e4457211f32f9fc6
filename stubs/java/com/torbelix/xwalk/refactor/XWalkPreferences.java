// Stand-in for the browser engine (XWalk/Chromium renderer): engine-wide switches ("remote-debugging", "animatable-xwalk-view", "enable-extensions", ...).
package com.torbelix.xwalk.refactor;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    private static final Map<String, Boolean> sValues = new HashMap<>();

    public static synchronized void setValue(String key, boolean enabled) {
        sValues.put(key, enabled);
    }

    /** The engine's version: the stand-in has none of its own and reports the full version the app set for the client hints. */
    public static String getChromeVersion() {
        return XWalkClientHints.fullVersion();
    }
}
