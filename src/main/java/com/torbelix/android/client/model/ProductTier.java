package com.torbelix.android.client.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A tier of the pro product as a store sells it: the store's SKU, the price billed every
 * billFrequency months and its currency. The billing helpers price the default tiers with the
 * store's own prices.
 */
public class ProductTier {
    public final int id;
    @Nullable public final String provider;
    @Nullable public final String providerSku;
    @Nullable public final String productType;
    @Nullable public final String payload;
    public final float billingPrice;
    public final int billFrequency;
    @Nullable public final String currencyCode;

    public ProductTier(int id, @Nullable String provider, @Nullable String providerSku,
                       @Nullable String productType, @Nullable String payload, float billingPrice,
                       int billFrequency, @Nullable String currencyCode) {
        this.id = id;
        this.provider = provider;
        this.providerSku = providerSku;
        this.productType = productType;
        this.payload = payload;
        this.billingPrice = billingPrice;
        this.billFrequency = billFrequency;
        this.currencyCode = currencyCode;
    }

    @NonNull @Override public String toString() {
        return String.format("%1$s [%2$s] %3$s %4$s / %5$s months", id, providerSku, billingPrice, currencyCode, billFrequency);
    }
}
