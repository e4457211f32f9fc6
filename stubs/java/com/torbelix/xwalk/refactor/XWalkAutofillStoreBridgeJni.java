// Stand-in for the browser engine (XWalk/Chromium renderer): the generated JNI forwarder of XWalkAutofillStoreBridge, in the form of the tree's other *Jni classes.
package com.torbelix.xwalk.refactor;

import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWalkAutofillStoreBridgeJni implements XWalkAutofillStoreBridge.Natives {

    public static XWalkAutofillStoreBridge.Natives get() {
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkAutofillStoreBridgeJni();
    }

    @Override
    public void countStoredValues() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkAutofillStoreBridge_countStoredValues();
    }

    @Override
    public void deleteAll() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkAutofillStoreBridge_deleteAll();
    }
}
