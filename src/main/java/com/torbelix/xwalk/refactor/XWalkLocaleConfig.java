/*
 * Exposes the supported pak locale list from ProductConfig through a static getter.
 */
package com.torbelix.xwalk.refactor;

public final class XWalkLocaleConfig {
    private XWalkLocaleConfig() {}

    public static String[] getXWalkwSupportedPakLocales() {
        return ProductConfig.LOCALES;
    }
}
