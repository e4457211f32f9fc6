// Stand-in for the browser engine (XWalk/Chromium renderer): a saved login offered by touch-to-fill.
package com.torbelix.xwalk.refactor;

public class XWalkTouchToFillCredential {
    private final String mUsername;
    private final String mPassword;
    private final String mOriginUrl;

    public XWalkTouchToFillCredential(String username, String password, String originUrl,
            boolean isVirtual, boolean originLabelVisible, long lastUsedMs) {
        mUsername = username == null ? "" : username;
        mPassword = password == null ? "" : password;
        mOriginUrl = originUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    /** The name shown for the login: the user name, or the site when there is none. */
    public String getDisplayName() {
        return mUsername.isEmpty() ? mOriginUrl : mUsername;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }
}
