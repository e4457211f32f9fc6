/*
 * Forwards the DOM storage deleter's native calls to matching static methods on GEN_JNI, passing
 * the native handle and arguments through unchanged. get() picks the implementation. It returns a
 * mock set for testing when testing is enabled, and throws when mocks are required but none is
 * set. Otherwise it checks that the native library is loaded and returns a new wrapper. Wrappers
 * keep no state; the only shared state is the static mock slot.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;
import org.chromium.url.GURL;

@CheckDiscard("crbug.com/993421")
class XWalkDomStorageDeleterJni implements XWalkDomStorageDeleter.Natives {
    /**
     * Lets tests install a mock, and throws when testing is not enabled, so the real native path
     * cannot be replaced outside tests.
     */
    public static final JniStaticTestMocker<XWalkDomStorageDeleter.Natives> TEST_HOOKS =
        new JniStaticTestMocker<XWalkDomStorageDeleter.Natives>() {
            @Override
            public void setInstanceForTesting(XWalkDomStorageDeleter.Natives instance) {
                if (!GEN_JNI.TESTING_ENABLED) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
                XWalkDomStorageDeleterJni.setTestInstance(instance);
            }
        };

    /**
     * Static mock shared by every get() call while testing is enabled; passing null to
     * setTestInstance clears it.
     */
    private static XWalkDomStorageDeleter.Natives testInstance;

    @Override
    public void createNative(XWalkDomStorageDeleter delegate) {
        // The delegate object itself is passed, giving native code a Java object it can call back
        // on.
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_createNative(delegate);
    }

    @Override
    public void deleteDomStorageForUrl(long nativeXWalkDomStorageDeleter, GURL gurl) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_deleteDomStorageForUrl(nativeXWalkDomStorageDeleter,
                gurl);
    }

    @Override
    public void deleteDomStorageForUrlAndZone(long nativeXWalkDomStorageDeleter, GURL gurl, int zoneId) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_deleteDomStorageForUrlAndZone(
                nativeXWalkDomStorageDeleter, gurl, zoneId);
    }

    @Override
    public void deleteDomStorageForZoneId(long nativeXWalkDomStorageDeleter, int zoneId) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_deleteDomStorageForZoneId(nativeXWalkDomStorageDeleter,
                zoneId);
    }

    @Override
    public void destroyNative(long nativeXWalkDomStorageDeleter) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_destroyNative(nativeXWalkDomStorageDeleter);
    }

    public static XWalkDomStorageDeleter.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            // Mocks are required here, so a missing one is an error rather than a silent fallback
            // to the real library.
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                    "No mock found for the native implementation for "
                    + "com.torbelix.xwalk.refactor.XWalkDomStorageDeleter.Natives. The current configuration requires"
                    + " all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkDomStorageDeleterJni();
    }

    public static void setTestInstance(XWalkDomStorageDeleter.Natives instance) {
        testInstance = instance;
    }
}
