/*
 * Supplies the implementation of XWalkSavePasswordMessageDelegate.Natives. get() returns a test
 * mock when testing is enabled and one was installed; otherwise it checks that the native library
 * is loaded and returns a fresh instance. That instance's four methods forward the pointer to
 * matching static GEN_JNI entry points. Tests install the mock through TEST_HOOKS, which refuses
 * unless GEN_JNI.TESTING_ENABLED is set.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkSavePasswordMessageDelegateJni
        implements XWalkSavePasswordMessageDelegate.Natives {
    /**
     * Shared by every call to get(). It is set only through TEST_HOOKS and never reset here, so a
     * mock stays active until it is replaced.
     */
    private static XWalkSavePasswordMessageDelegate.Natives testInstance;
    public static final JniStaticTestMocker<XWalkSavePasswordMessageDelegate.Natives>
            TEST_HOOKS = new JniStaticTestMocker<XWalkSavePasswordMessageDelegate.Natives>() {
                @Override
                public void setInstanceForTesting(XWalkSavePasswordMessageDelegate.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public static XWalkSavePasswordMessageDelegate.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            // With testing on but no mock installed, REQUIRE_MOCK decides whether to fail here or
            // fall through to the real native methods.
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                      "No mock found for the native implementation for "
                        + "com.torbelix.xwalk.refactor.XWalkSavePasswordMessageDelegate.Natives. The current configuration requires all native "
                        + "implementations to have a mock instance.");
            }
        }
        // Runs only after the test branch, so a returned mock never needs the native library
        // loaded.
        NativeLibraryLoadedStatus.checkLoaded(false);
        // Each call allocates a new wrapper; it has no fields, so any two instances behave the
        // same.
        return new XWalkSavePasswordMessageDelegateJni();
    }

    @Override
    public void HandleDialogDismissed(long nativeSavePasswordMessageDelegate) {
        GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleDialogDismissed(
                        nativeSavePasswordMessageDelegate);
    }

    @Override
    public void HandleNeverSaveClicked(long nativeSavePasswordMessageDelegate) {
        GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleNeverSaveClicked(
                        nativeSavePasswordMessageDelegate);
    }

    @Override
    public void HandleSaveButtonClicked(long nativeSavePasswordMessageDelegate) {
        GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleSaveButtonClicked(
                        nativeSavePasswordMessageDelegate);
    }

    @Override
    public void HandleUpdateButtonClicked(long nativeSavePasswordMessageDelegate) {
        GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleUpdateButtonClicked(
                        nativeSavePasswordMessageDelegate);
    }

}
