/*
 * Forwards form-data checks and clearing to XWalkFormDatabase under one shared static lock, so
 * calls made through here never overlap.
 */
package com.torbelix.xwalk.refactor;

public class XWalkViewDatabase {

    private static final Object sync = new Object();

    public static void clearFormData() {
        synchronized (sync) {
            XWalkFormDatabase.clearFormData();
        }
    }

    public static boolean hasFormData() {
        synchronized (sync) {
            return XWalkFormDatabase.hasFormData();
        }
    }
}
