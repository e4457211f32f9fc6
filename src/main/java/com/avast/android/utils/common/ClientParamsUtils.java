package com.avast.android.utils.common;

import android.annotation.SuppressLint;

import java.util.Locale;

/**
 * Some of the utilities in this class are IPM specific.
 */
public final class ClientParamsUtils {

    /**
     * Get interface language of the device in two character iso code.
     *
     * @return An interface language of device
     */
    @SuppressLint("DefaultLocale")
    public static String getIpmLanguage() {
        Locale l = Locale.getDefault();
        // Only the language part of the default locale, e.g. "en" for "en_US".
        return l.getLanguage();
    }

    /**
     * @return Interface Regional Settings of the device in a five character Locale iso code.
     */
    public static String getIpmOsRegionalSettings() {
        // e.g. locale "en_US" gives "en-us". Locale.US keeps the lower-casing independent of the
        // device's own casing rules.
        return Locale.getDefault().toString().toLowerCase(Locale.US).replace('_', '-');
    }
}
