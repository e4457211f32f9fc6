package com.torbelix.android.client.model.billing;

/*
 * Represents skuDetails from billing stores.
 */
public abstract class StoreProduct {

    public abstract String getType();

    /**
     * Inventory keys product details by this value.
     */
    public abstract String getSku();

    public abstract String getPrice();

}
