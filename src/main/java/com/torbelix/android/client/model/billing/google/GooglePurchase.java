package com.torbelix.android.client.model.billing.google;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.client.model.IPurchase;
import com.torbelix.android.client.model.Purchase;
import com.torbelix.android.client.model.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase that Google Play reports, with the item type it was queried under.
 */
public class GooglePurchase extends Purchase implements IPurchase {

	private final String itemType;
	private final com.android.billingclient.api.Purchase purchase;

	GooglePurchase(String itemType, @NonNull com.android.billingclient.api.Purchase purchase) {
		super(Store.GOOGLE);
		this.itemType = itemType;
		this.purchase = purchase;
	}

	/** The purchases of one item type; a null list gives none. */
	static List<IPurchase> load(String itemType, @Nullable List<com.android.billingclient.api.Purchase> purchases) {
		List<IPurchase> list = new ArrayList<>();
		if (purchases != null)
			for (com.android.billingclient.api.Purchase p : purchases)
				list.add(new GooglePurchase(itemType, p));
		return list;
	}

	/** The first product of the purchase (Play sells one product per subscription purchase). */
	@Override
	@Nullable
	public String getSku() {
		List<String> products = purchase.getProducts();
		return products.isEmpty() ? null : products.get(0);
	}

	@Override
	public String getItemType() {
		return itemType;
	}

	@Override
	public String getDeveloperPayload() {
		return purchase.getDeveloperPayload();
	}

	/** Play's state: 1 purchased, 2 pending, 0 unspecified. */
	@Override
	public int getPurchaseState() {
		return purchase.getPurchaseState();
	}

	@Override
	public boolean isAutoRenewing() {
		return purchase.isAutoRenewing();
	}

	@Override
	public long getPurchaseTime() {
		return purchase.getPurchaseTime();
	}

	String getPurchaseToken() {
		return purchase.getPurchaseToken();
	}

	/** The billing service checks the purchase with Play by its package, product and token. */
	@Override
	public String getUrl(@NonNull Uri.Builder b) {
		return b.appendQueryParameter("store", "google.play")
				.appendQueryParameter("package_name", purchase.getPackageName())
				.appendQueryParameter("item_type", itemType)
				.appendQueryParameter("sku", getSku())
				.appendQueryParameter("order_id", purchase.getOrderId())
				.appendQueryParameter("purchase_token", purchase.getPurchaseToken())
				.build().toString();
	}

	@NonNull
	@Override
	public String toString() {
		return "GooglePurchase[" + itemType + ": " + getSku() + ", state " + getPurchaseState() + "]";
	}
}
