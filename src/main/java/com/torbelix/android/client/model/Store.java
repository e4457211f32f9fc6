package com.torbelix.android.client.model;

import android.content.Context;

import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.client.model.billing.google.GoogleBillingHelper;

/**
 * The store a purchase was made in. Work queued for a store carries its ordinal, so new stores
 * go at the end.
 */
public enum Store {
    GOOGLE;

    /**
     * A billing helper connected to this store; the listener hears when the connection is set up
     * (or failed).
     */
    public BillingHelper getHelper(Context context, BillingHelper.OnBillingSetupFinishedListener listener) {
        // Google Play is the only store.
        return new GoogleBillingHelper(context, listener);
    }
}
