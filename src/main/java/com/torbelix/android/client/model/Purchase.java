/*
 * Abstract base for a store purchase record: it fixes the originating Store at construction and
 * leaves the sku, item type, state, renewal, time and URL building to subclasses.
 */
package com.torbelix.android.client.model;

import android.net.Uri;
import android.support.annotation.NonNull;

public abstract class Purchase implements IPurchase {

    public final Store store;

    protected Purchase(Store store) {
        this.store = store;
    }

    public abstract String getSku();

    public abstract String getItemType();

    public abstract int getPurchaseState();

    public abstract boolean isAutoRenewing();

    public abstract long getPurchaseTime();

    public abstract String getUrl(@NonNull Uri.Builder b);
}
