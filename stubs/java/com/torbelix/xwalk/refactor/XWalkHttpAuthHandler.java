// Stand-in for the browser engine (XWalk/Chromium renderer): answers an HTTP authentication challenge; the load waits for proceed or cancel.
package com.torbelix.xwalk.refactor;

public class XWalkHttpAuthHandler {
    private String mUsername;
    private String mPassword;
    private boolean mAnswered;
    private boolean mProceed;

    public synchronized void proceed(String username, String password) {
        mUsername = username;
        mPassword = password;
        mProceed = true;
        mAnswered = true;
        notifyAll();
    }

    public synchronized void cancel() {
        mProceed = false;
        mAnswered = true;
        notifyAll();
    }

    /** Waits up to timeoutMs for an answer; true when the client gave credentials. */
    synchronized boolean awaitProceed(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!mAnswered && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return mProceed;
    }

    synchronized String getUsername() {
        return mUsername;
    }

    synchronized String getPassword() {
        return mPassword;
    }
}
