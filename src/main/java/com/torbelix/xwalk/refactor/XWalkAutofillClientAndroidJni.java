/*
 * Connects the autofill client's Natives interface to native code. get hands out either a test
 * mock or a new instance whose three methods forward the native client pointer, plus any position,
 * to static native entry points. Tests install mocks through TEST_HOOKS.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkAutofillClientAndroidJni implements XWalkAutofillClientAndroid.Natives {
    /**
     * Set only through TEST_HOOKS, and returned by get only while testing is enabled.
     */
    private static XWalkAutofillClientAndroid.Natives testInstance;

    public static final JniStaticTestMocker<XWalkAutofillClientAndroid.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWalkAutofillClientAndroid.Natives>() {
        @Override
        public void setInstanceForTesting(XWalkAutofillClientAndroid.Natives instance) {
            // Refuses mocks unless testing is enabled, so a mock cannot be installed outside test
            // configurations.
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException(
                        "Tried to set a JNI mock when mocks aren't enabled!");
            }
            XWalkAutofillClientAndroidJni.testInstance = instance;
        }
    };

    public XWalkAutofillClientAndroidJni() {}

    /**
     * The order matters. A mock that has been set wins, and a required mock that is missing
     * throws. Only then does the method check that the native library is loaded and create a new
     * forwarding instance, so each non-mock call gets its own object.
     */
    public static XWalkAutofillClientAndroid.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.torbelix.xwalk.refactor.XWalkAutofillClientAndroid.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkAutofillClientAndroidJni();
    }

    @Override
    public void dismissed(long nativeXWalkAutofillClientAndroid) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkAutofillClientAndroid_dismissed(nativeXWalkAutofillClientAndroid);
    }

    @Override
    public void suggestionSelected(long nativeXWalkAutofillClientAndroid, int position) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkAutofillClientAndroid_suggestionSelected(nativeXWalkAutofillClientAndroid, position);
    }

    @Override
    public void deleteSuggestion(long nativeXWalkAutofillClientAndroid, int position) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkAutofillClientAndroid_deleteSuggestion(nativeXWalkAutofillClientAndroid, position);
    }
}
