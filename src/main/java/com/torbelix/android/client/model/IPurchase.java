package com.torbelix.android.client.model;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A purchase as a store reports it, whatever the store. The billing code picks the most relevant
 * one and registers it with the billing service through its URL.
 */
public interface IPurchase {

    String getSku();

    String getDeveloperPayload();

    /** 1 for a purchased item, as the stores report it. */
    int getPurchaseState();

    boolean isAutoRenewing();

    long getPurchaseTime();

    /** Adds this purchase's parameters to the billing service request and gives its URL. */
    String getUrl(@NonNull Uri.Builder b);
}
