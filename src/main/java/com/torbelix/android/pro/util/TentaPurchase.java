/*
 * Reads a subscription record from a JSONObject into final fields, where each missing key falls
 * back to the optString, optLong or optInt default (empty string or zero). toString reports the
 * whole days between start and expiry, along with the cancelled flag.
 */
package com.torbelix.android.pro.util;

import android.support.annotation.NonNull;

import org.json.JSONObject;

@SuppressWarnings ("UnusedDeclaration")
class TentaPurchase {

    final long startTimeMillis;
    final long expiryTimeMillis;
    final int cancelReason;
    final long priceAmountMicros;
    final String developerPayload;
    final String paymentState;
    final String countryCode;
    final String priceCurrencyCode;
    final boolean cancelled;
    final String kind;

    private static final String FORMAT = "valid for %1$s days, cancelled: %2$s";

    public TentaPurchase (@NonNull JSONObject jo) {

        kind =              jo.optString ("kind");
        countryCode =       jo.optString ("countryCode");
        developerPayload =  jo.optString ("developerPayload");

        startTimeMillis =   jo.optLong ("startTimeMillis");
        expiryTimeMillis =  jo.optLong ("expiryTimeMillis");

        paymentState =      jo.optString ("paymentState");

        priceAmountMicros = jo.optLong ("priceAmountMicros");
        priceCurrencyCode = jo.optString ("priceCurrencyCode");

        // cancelled is the inverse of autoRenewing, so an absent autoRenewing key, read as false,
        // counts as cancelled.
        cancelled = !jo.optBoolean ("autoRenewing");
        cancelReason = jo.optInt ("cancelReason", 0);
    }

    @Override
    public String toString () {

        // Integer division by 86,400,000 ms truncates, so a span of 2.5 days prints as 2.
        return String.format (FORMAT, (expiryTimeMillis - startTimeMillis) / (1000 * 3600 * 24), cancelled);
    }
}
