/*
 * Routes XWalkUtils.shouldRefreshOriginalUrl to its native implementation, passing the GURL
 * through GEN_JNI and returning the boolean unchanged. get() returns the test mock first when
 * testing is on, and fails without one if mocks are required. Otherwise it checks the library and
 * creates a new wrapper.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;
import org.chromium.url.GURL;

@CheckDiscard("crbug.com/993421")
class XWalkUtilsJni implements XWalkUtils.Natives {
    private static XWalkUtils.Natives testInstance;
    public static final JniStaticTestMocker<XWalkUtils.Natives>
            TEST_HOOKS = new JniStaticTestMocker<XWalkUtils.Natives>() {
                @Override
                public void setInstanceForTesting(XWalkUtils.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    public static XWalkUtils.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            // Throwing here keeps a test that lacks a mock from silently calling into native code.
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for "
                                + "com.torbelix.xwalk.refactor.XWalkUtils.Natives. The current configuration requires all native "
                                + "implementations to have a mock instance.");
            }
        }
        // Skipped whenever a mock was returned above, so tests with a mock run without the native
        // library.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkUtilsJni();
    }

    @Override
    public boolean shouldRefreshOriginalUrl(GURL url) {
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkUtils_shouldRefreshOriginalUrl(url);
    }

}
