/*
 * Provides XWalkSettings.Natives to Java callers. get() hands back an installed test mock when
 * GEN_JNI.TESTING_ENABLED is true, and throws if no mock exists and REQUIRE_MOCK is set. Otherwise
 * it verifies the native library and returns a new forwarding instance. Its single method takes no
 * arguments and calls one static GEN_JNI entry point.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkSettingsJni
        implements XWalkSettings.Natives {
    private static XWalkSettings.Natives testInstance;
    public static final JniStaticTestMocker<XWalkSettings.Natives>
            TEST_HOOKS = new JniStaticTestMocker<XWalkSettings.Natives>() {
                @Override
                public void setInstanceForTesting(XWalkSettings.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    // Static, so a mock set here applies to every later get() in the process until
                    // another one is set.
                    testInstance = instance;
                }
            };

    public static XWalkSettings.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for "
                                + "com.torbelix.xwalk.refactor.XWalkSettings.Natives. The current configuration requires all native "
                                + "implementations to have a mock instance.");
            }
        }
        // Reached in production, and in tests that have no mock while REQUIRE_MOCK is false.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkSettingsJni();
    }

    @Override
    public void updateFormDataPreferences() {
        GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkSettings_updateFormDataPreferences();
    }

}
