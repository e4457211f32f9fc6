/*
 * Callback reporting which product the user chose to purchase.
 */
package com.torbelix.android.pro.adapter;

import com.torbelix.android.pro.model.Product;

public interface PurchaseInitiatedListener {
    public void onPurchaseClick(Product product);
}
