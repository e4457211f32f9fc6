/*
 * Answers XWalkViewDelegate.Natives.isLibraryBuiltForIA by calling the matching static GEN_JNI
 * method with no arguments and returning its result. get() chooses among three cases. It returns
 * an installed mock while GEN_JNI.TESTING_ENABLED holds. It throws UnsupportedOperationException
 * when no mock exists and REQUIRE_MOCK is set. Otherwise it returns a new instance after checking
 * the native library load.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkViewDelegateJni
        implements XWalkViewDelegate.Natives {
    /**
     * Written only by TEST_HOOKS.setInstanceForTesting and read only by get(); nothing here resets
     * it.
     */
    private static XWalkViewDelegate.Natives testInstance;
    public static final JniStaticTestMocker<XWalkViewDelegate.Natives>
            TEST_HOOKS = new JniStaticTestMocker<XWalkViewDelegate.Natives>() {
                @Override
                public void setInstanceForTesting(XWalkViewDelegate.Natives instance) {
                    // Checked on every install, so production builds throw rather than accept a
                    // mock.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public static XWalkViewDelegate.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for "
                                + "com.torbelix.xwalk.refactor.XWalkViewDelegate.Natives. The current configuration requires all native "
                                + "implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkViewDelegateJni();
    }

    @Override
    public boolean isLibraryBuiltForIA() {
        return GEN_JNI
                .com_torbelix_xwalk_refactor_XWalkViewDelegate_isLibraryBuiltForIA();
    }

}
