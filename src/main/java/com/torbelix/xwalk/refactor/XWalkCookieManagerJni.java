/*
 * Forwards each cookie-manager native call to a matching static method on GEN_JNI, passing
 * arguments and return values through unchanged. Callers obtain an instance through get(). It
 * returns a test mock when testing is enabled and one has been set, and throws when mocks are
 * required but none is set. Otherwise it checks that the native library is loaded and returns a
 * new wrapper. The wrapper holds no state of its own, so every get() result behaves the same; the
 * only shared state is the static mock slot.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class XWalkCookieManagerJni implements XWalkCookieManager.Natives {
    /**
     * Hook for tests to install a mock; it refuses with a RuntimeException unless testing is
     * enabled, so the native implementation can only be swapped in test builds.
     */
    public static final JniStaticTestMocker<XWalkCookieManager.Natives> TEST_HOOKS =
        new JniStaticTestMocker<XWalkCookieManager.Natives>() {
            @Override
            public void setInstanceForTesting(XWalkCookieManager.Natives instance) {
                if (!GEN_JNI.TESTING_ENABLED) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
                XWalkCookieManagerJni.setTestInstance(instance);
            }
        };

    /**
     * Mock returned by get() while testing is enabled; it is static, so one mock serves every
     * caller until it is replaced or cleared with null.
     */
    private static XWalkCookieManager.Natives testInstance;

    @Override
    public boolean acceptCookie() {
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_acceptCookie();
    }

    @Override
    public boolean allowFileSchemeCookies() {
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_allowFileSchemeCookies();
    }

    @Override
    public void clearZoneCookies(String oldKey) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_clearZoneCookies(oldKey);
    }

    @Override
    public void flushCookieStore() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_flushCookieStore();
    }

    @Override
    public String getCookie(String url) {
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_getCookie(url);
    }

    @Override
    public boolean hasCookies() {
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_hasCookies();
    }

    @Override
    public int nukeDomain(String domain) {
        // The int from the native side is returned as is; no translation happens here.
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_nukeDomain(domain);
    }

    @Override
    public void pageLoadStarted(String url) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_pageLoadStarted(url);
    }

    @Override
    public int rekeyDb(String oldKey, String newKey) {
        return GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_rekeyDb(oldKey, newKey);
    }

    @Override
    public void removeAllCookie() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_removeAllCookie();
    }

    @Override
    public void removeExpiredCookie() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_removeExpiredCookie();
    }

    @Override
    public void removeSessionCookie() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_removeSessionCookie();
    }

    @Override
    public void reset() {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_reset();
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_setAcceptCookie(accept);
    }

    @Override
    public void setAcceptFileSchemeCookies(boolean accept) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_setAcceptFileSchemeCookies(accept);
    }

    @Override
    public void setCookie(String url, String value) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_setCookie(url, value);
    }

    @Override
    public void setDbKey(String newKey) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_setDbKey(newKey);
    }

    @Override
    public void setZone(String newZone) {
        GEN_JNI.com_torbelix_xwalk_refactor_XWalkCookieManager_setZone(newZone);
    }

    public static XWalkCookieManager.Natives get() {
        // Mock lookup happens only under testing, and a set mock wins over the real library even
        // if that library is loaded.
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            // With mocks required, falling through to the real library would hide a missing mock,
            // so this fails fast instead.
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                    "No mock found for the native implementation for "
                    + "com.torbelix.xwalk.refactor.XWalkCookieManager.Natives. The current configuration requires"
                    + " all native implementations to have a mock instance.");
            }
        }
        // Checks that the native library is loaded before any real native call can be made through
        // the returned wrapper.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new XWalkCookieManagerJni();
    }

    public static void setTestInstance(XWalkCookieManager.Natives instance) {
        testInstance = instance;
    }
}
