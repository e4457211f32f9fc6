// Stand-in for the browser engine (Chromium build flags): a release build without asserts.
package org.chromium.build;

public class BuildConfig {
    public static boolean ENABLE_ASSERTS = false;
}
