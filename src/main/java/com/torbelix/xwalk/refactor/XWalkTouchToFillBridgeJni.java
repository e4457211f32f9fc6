/*
 * Implements XWalkTouchToFillBridge.Natives for the bridge's two callbacks. Each forwards the
 * native pointer to a static GEN_JNI method, and onCredentialSelected also passes the selected
 * credential. get() picks the implementation: a mock installed through TEST_HOOKS wins while
 * testing is enabled, and a missing mock is fatal when REQUIRE_MOCK is set. Otherwise the native
 * library load is checked and a new instance is returned.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkTouchToFillBridgeJni
        implements XWalkTouchToFillBridge.Natives {
    private static XWalkTouchToFillBridge.Natives testInstance;
    public static final JniStaticTestMocker<XWalkTouchToFillBridge.Natives>
            TEST_HOOKS = new JniStaticTestMocker<XWalkTouchToFillBridge.Natives>() {
                @Override
                public void setInstanceForTesting(XWalkTouchToFillBridge.Natives instance) {
                    // Installing a mock outside test builds is an error, so production calls
                    // always reach the real native methods.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public static XWalkTouchToFillBridge.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for "
                                + "com.torbelix.xwalk.refactor.XWalkTouchToFillBridge.Natives. The current configuration requires all native "
                                + "implementations to have a mock instance.");
            }
        }
        // Reached in production, and in tests without a mock when REQUIRE_MOCK is false; the
        // returned instance holds no state.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkTouchToFillBridgeJni();
    }

    @Override
    public void onCredentialSelected(long nativeTouchToFillBridge,
            XWalkTouchToFillCredential credential) {
        GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkTouchToFillBridge_onCredentialSelected(
                        nativeTouchToFillBridge, credential);
    }

    @Override
    public void onDismissed(long nativeTouchToFillBridge) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkTouchToFillBridge_onDismissed(
                nativeTouchToFillBridge);
    }

}
