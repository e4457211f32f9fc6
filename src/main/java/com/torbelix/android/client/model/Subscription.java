package com.torbelix.android.client.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.pro.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subscription of a registered store purchase: the billing service's purchase record
 * (startTimeMillis, expiryTimeMillis, autoRenewing, ...) with the purchase's SKU under
 * "purchase_sku". It is stored as that JSON, which the activities later migrate to a pro feature.
 */
public class Subscription {

    @Nullable public final String sku;
    public final long startTimeMillis;
    public final long expiryTimeMillis;
    public final boolean cancelled;
    @NonNull private final JSONObject json;

    /**
     * @param purchase the store purchase
     * @param purchaseRecord the billing service's record of it; an empty record leaves the expiry at
     *                       0 and takes the renewal from the purchase
     */
    public Subscription(@NonNull IPurchase purchase, @NonNull JSONObject purchaseRecord) throws JSONException {
        this(new JSONObject(purchaseRecord.toString())
                .put("purchase_sku", purchase.getSku())
                .put("autoRenewing", purchaseRecord.optBoolean("autoRenewing", purchase.isAutoRenewing()))
                .put("startTimeMillis", purchaseRecord.optLong("startTimeMillis", purchase.getPurchaseTime())));
    }

    private Subscription(@NonNull JSONObject json) {
        this.json = json;
        this.sku = json.optString("purchase_sku", null);
        this.startTimeMillis = json.optLong("startTimeMillis");
        this.expiryTimeMillis = json.optLong("expiryTimeMillis");
        // A subscription that no longer renews is cancelled.
        this.cancelled = !json.optBoolean("autoRenewing");
    }

    public Utils.BillingType getBillingType() {
        return cancelled ? Utils.BillingType.CANCELLED : Utils.BillingType.fromSku(sku);
    }

    @NonNull public String toJson() {
        return json.toString();
    }

    /** The stored subscription, or null when none is stored or it can't be read. */
    @Nullable public static Subscription load(@Nullable String json) {
        if (json == null) return null;
        try {
            return new Subscription(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull @Override public String toString() {
        return "Subscription[" + sku + ", expires " + expiryTimeMillis + (cancelled ? ", cancelled]" : "]");
    }
}
