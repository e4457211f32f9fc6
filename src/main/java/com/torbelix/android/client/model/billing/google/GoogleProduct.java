/*
 * Parses one store sku-details JSON string into read-only fields and keeps the raw string for
 * toString. The public constructor assumes item type "inapp".
 */
package com.torbelix.android.client.model.billing.google;

import com.torbelix.android.client.model.billing.StoreProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleProduct extends StoreProduct {

    private final String mItemType;

    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final long mPriceAmountMicros;
    private final String mPriceCurrencyCode;
    private final String mTitle;
    private final String mDescription;
    private final String mJson;

    public GoogleProduct(String jsonSkuDetails) throws JSONException {
        this("inapp", jsonSkuDetails);
    }

    GoogleProduct(String itemType, String jsonSkuDetails) throws JSONException {
        this.mItemType = itemType;
        this.mJson = jsonSkuDetails;
        // optString and optLong never throw on missing keys: an absent field becomes an empty
        // string or 0, so only malformed JSON fails here.
        final JSONObject o = new JSONObject(mJson);
        this.mSku = o.optString("productId");
        this.mType = o.optString("type");
        this.mPrice = o.optString("price");
        // Price in millionths of the currency unit, e.g. 1990000 for a price of 1.99.
        this.mPriceAmountMicros = o.optLong("price_amount_micros");
        this.mPriceCurrencyCode = o.optString("price_currency_code");
        this.mTitle = o.optString("title");
        this.mDescription = o.optString("description");
    }
    @Override
    public String getSku() {
        return mSku;
    }

    /**
     * Returns the JSON "type" field, not the item type passed to the constructor.
     */
    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getPrice() {
        return mPrice;
    }

    long getPriceAmountMicros(){
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "GoogleProduct:" + mJson;
    }
}
