/*
 * Forwards the password store bridge's native calls to matching static methods on GEN_JNI, passing
 * form objects through unchanged. get() returns a mock set for testing when testing is enabled,
 * and throws when mocks are required but missing. Otherwise it checks that the native library is
 * loaded and returns a new, stateless wrapper.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkPasswordStoreBridgeJni implements XWalkPasswordStoreBridge.Natives {
    /**
     * Test hook that installs a mock; it rejects the attempt with a RuntimeException unless
     * testing is enabled.
     */
    public static final JniStaticTestMocker<XWalkPasswordStoreBridge.Natives> TEST_HOOKS =
        new JniStaticTestMocker<XWalkPasswordStoreBridge.Natives>() {
            @Override
            public void setInstanceForTesting(XWalkPasswordStoreBridge.Natives instance) {
                if (!GEN_JNI.TESTING_ENABLED) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
                XWalkPasswordStoreBridgeJni.setTestInstance(instance);
            }
        };

    /**
     * Single static mock slot consulted by get(); setTestInstance(null) empties it.
     */
    private static XWalkPasswordStoreBridge.Natives testInstance;

    @Override
    public void editCredential(XWalkPasswordForm editedForm) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_editCredential(editedForm);
    }

    @Override
    public void getAllXWalkPasswordForm() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_getAllXWalkPasswordForm();
    }

    @Override
    public void init() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_init();
    }

    @Override
    public void removeAllPasswordForms() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_removeAllPasswordForms();
    }

    @Override
    public void removePasswordFormEntry(XWalkPasswordForm form) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_removePasswordFormEntry(form);
    }

    public static XWalkPasswordStoreBridge.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            // Fails fast when a mock is required, rather than reaching the real native library.
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                    "No mock found for the native implementation for "
                    + "com.torbelix.xwalk.refactor.XWalkPasswordStoreBridge.Natives. The current configuration requires"
                    + " all native implementations to have a mock instance.");
            }
        }
        // Confirms that the native library is loaded before handing out a wrapper that calls into
        // it.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkPasswordStoreBridgeJni();
    }

    public static void setTestInstance(XWalkPasswordStoreBridge.Natives instance) {
        testInstance = instance;
    }
}
