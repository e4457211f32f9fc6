/*
 * Holds a fixed URL string and hands it out through a static getter.
 */
package com.torbelix.xwalk.refactor;

public class XWalkContentsStatics {

    private static String sUnreachableWebDataUrl = "chrome-error://chromewebdata/";

    public static String getUnreachableWebDataUrl() {
        return sUnreachableWebDataUrl;
    }

}
