package com.torbelix.android.client.listeners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.client.model.Product;

import java.util.ArrayList;

/**
 * Receives the product tiers that TierUtils loaded from the billing server, or why they could not
 * be loaded.
 */
public interface ProductsLoadedListener {

    void onProductsLoaded(@NonNull ArrayList<Product> list);

    void onProductsFailed(@Nullable Throwable e);
}
