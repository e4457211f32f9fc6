/*
 * Google-specific billing result whose message is derived through GoogleBillingHelper from the
 * response code; toString prefixes that message with the class name.
 */
package com.torbelix.android.client.model.billing.google;

import android.support.annotation.NonNull;

import com.torbelix.android.client.model.billing.BillingResult;

public class GoogleBillingResult extends BillingResult {
    GoogleBillingResult(int response, String message) {
        super(response, message == null || message.trim().length() == 0 ?
                GoogleBillingHelper.getResponseDesc(response)
                : GoogleBillingHelper.getResponseDesc(response));
    }

    @NonNull public String toString() {
        return "GoogleBillingResult: " + this.message;
    }

}
