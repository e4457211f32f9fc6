/*
 * Callback that receives the Product of a tapped tier row.
 */
package com.torbelix.android.pro;

import android.support.annotation.NonNull;

import com.torbelix.android.client.model.Product;

public interface ProductClickListener {
	void onProductClicked(@NonNull Product product);
}
