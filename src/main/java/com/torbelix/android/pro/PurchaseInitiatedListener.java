/*
 * Contract for starting a purchase of a Product, with an optional OnPurchaseDoneCallback.
 */
package com.torbelix.android.pro;

import android.support.annotation.Nullable;

import com.torbelix.android.client.listeners.OnPurchaseDoneCallback;
import com.torbelix.android.client.model.Product;

public interface PurchaseInitiatedListener {
	void onPurchaseClick(Product product, @Nullable OnPurchaseDoneCallback callback);
}
