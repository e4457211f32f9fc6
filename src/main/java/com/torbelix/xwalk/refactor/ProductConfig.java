/*
 * Fixed build settings: the locales packaged with the app, which linker to use, and whether the
 * build is a bundle.
 */
package com.torbelix.xwalk.refactor;

public class ProductConfig {
    public static final String[] LOCALES = {"ar", "cs", "de", "en-US", "es", "fa", "fr", "hu", "it", "ja", "pt-PT", "tr", "ur"};
    public static final boolean USE_MODERN_LINKER = true;
    public static final boolean USE_CHROMIUM_LINKER = false;
    public static final boolean IS_BUNDLE = false;
}
