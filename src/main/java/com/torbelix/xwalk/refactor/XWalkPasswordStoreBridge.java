/*
 * Connects the password store to native code through static state. Native code fills
 * mPasswordForms by first calling createPasswordFormArray with a size, then insertPasswordForm for
 * each index. It signals completion through xWalkPasswordFormListAvailable, which is passed on to
 * the registered manager. The manager must be registered before native code calls back, because
 * that callback uses it without a null check.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@SuppressWarnings({"MissingJavadocMethod", "checkstyle:JavadocMethod"})
@JNINamespace("xwalk")
class XWalkPasswordStoreBridge {

    private static XWalkPasswordStoreManager mPasswordStoreManager = null;
    // Shared by every caller; each createPasswordFormArray call replaces the array and drops
    // earlier entries.
    private static XWalkPasswordForm[] mPasswordForms = null;

    public XWalkPasswordStoreBridge() {

    }

    @CalledByNative
    private static void createPasswordFormArray(int size) {
        mPasswordForms = new XWalkPasswordForm[size];
    }

    public static void editCredential(XWalkPasswordForm editedForm) {
        XWalkPasswordStoreBridgeJni.get().editCredential(editedForm);
    }

    @CalledByNative
    private static void xWalkPasswordFormListAvailable() {
        mPasswordStoreManager.xWalkPasswordFormListAvailable();
    }

    public static XWalkPasswordForm[] getAllXWalkPasswordForm() {
        // Returns whatever array exists when the native call returns; it is null if native code
        // has never called createPasswordFormArray.
        XWalkPasswordStoreBridgeJni.get().getAllXWalkPasswordForm();

        return mPasswordForms;
    }

    public static XWalkPasswordStoreManager getmPasswordStoreManager() {
        return mPasswordStoreManager;
    }

    public static void init() {
        XWalkPasswordStoreBridgeJni.get().init();
    }

    @CalledByNative
    private static void insertPasswordForm(int index, String url, String usernameElement, String usernameValue,
        String passwordElement, String passwordValue, String signonRealm) {

        // The index must lie within the size last given to createPasswordFormArray, or the array
        // store throws.
        mPasswordForms[index] =
            new XWalkPasswordForm(url, usernameElement, usernameValue, passwordElement, passwordValue, signonRealm);
    }

    public static void removeAllPasswordForms() {
        XWalkPasswordStoreBridgeJni.get().removeAllPasswordForms();
    }

    public static void removePasswordFormEntry(XWalkPasswordForm form) {
        XWalkPasswordStoreBridgeJni.get().removePasswordFormEntry(form);
    }

    public static void setPasswordStoreManager(XWalkPasswordStoreManager passwordStoreManager) {
        mPasswordStoreManager = passwordStoreManager;
    }


    public interface Natives {
        void init();

        void getAllXWalkPasswordForm();

        void removeAllPasswordForms();

        void removePasswordFormEntry(XWalkPasswordForm form);

        void editCredential(XWalkPasswordForm form);
    }
}
