// Stand-in for the browser engine (XWalk/Chromium renderer): the values typed into forms, kept by the native half.
package com.torbelix.xwalk.refactor;

import org.chromium.base.natives.GEN_JNI;

class XWalkFormDatabase {

    static void clearFormData() {
        XWalkAutofillStoreBridge.deleteAll();
    }

    static boolean hasFormData() {
        return GEN_JNI.hasFormData();
    }
}
