/*
 * Carries one saved password entry between Java and native code. The constructor fixes the URL,
 * field names, values and realm, and native code reads them through the getters. Replacement
 * username and password values start empty and change only through their setters, so an entry can
 * carry edits alongside its stored values.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.annotations.CalledByNative;

@SuppressWarnings({"MissingJavadocMethod", "checkstyle:JavadocMethod"})
public class XWalkPasswordForm {

    private String url;
    private String usernameElement;
    private String usernameValue;
    private String passwordElement;
    private String passwordValue;
    private String signonRealm;
    private String newUsernameValue;
    private String newPasswordValue;

    public XWalkPasswordForm(String url, String usernameElement,
        String usernameValue, String passwordElement,
        String passwordValue, String signonRealm) {
        this.url = url;
        this.usernameElement = usernameElement;
        this.usernameValue = usernameValue;
        this.passwordElement = passwordElement;
        this.passwordValue = passwordValue;
        this.signonRealm = signonRealm;

        // Both new values begin as empty strings rather than null, so their getters return a
        // non-null string until a setter stores null.
        this.newUsernameValue = "";
        this.newPasswordValue = "";
    }

    @CalledByNative
    public String getNewPasswordValue() {
        return newPasswordValue;
    }

    @CalledByNative
    public String getNewUsernameValue() {
        return newUsernameValue;
    }

    @CalledByNative
    public String getPasswordElement() {
        return passwordElement;
    }

    @CalledByNative
    public String getPasswordValue() {
        return passwordValue;
    }

    @CalledByNative
    public String getSignonRealm() {
        return signonRealm;
    }

    @CalledByNative
    public String getUrl() {
        return url;
    }

    @CalledByNative
    public String getUsernameElement() {
        return usernameElement;
    }

    @CalledByNative
    public String getUsernameValue() {
        return usernameValue;
    }

    // Only the new values have setters; the stored values stay as constructed.
    public void setNewPasswordValue(String newPasswordValue) {
        this.newPasswordValue = newPasswordValue;
    }

    public void setNewUsernameValue(String newUsernameValue) {
        this.newUsernameValue = newUsernameValue;
    }

}
