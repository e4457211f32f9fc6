package com.torbelix.android.client.model.billing;

import android.app.Activity;
import android.content.Context;

import com.torbelix.android.client.listeners.PurchaseCallback;
import com.torbelix.android.client.model.BillingUtils;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.client.model.IPurchase;
import com.torbelix.android.client.model.ProductTier;

import java.util.List;

/**
 * The shared functionality of the billing providers.
 */
public abstract class BillingHelper extends BillingUtils {


	/**
	 * SKU type strings chosen by the subclass; getPurchases() queries both.
	 */
	public final String ITEM_TYPE_INAPP , ITEM_TYPE_SUBS;

	protected BillingHelper(Context context , String ITEM_TYPE_INAPP , String ITEM_TYPE_SUBS) {
		super(context);
		this.ITEM_TYPE_INAPP = ITEM_TYPE_INAPP;
		this.ITEM_TYPE_SUBS = ITEM_TYPE_SUBS;
	}

	public Context getContext(){
		return this.context;
	}

	public abstract boolean isReady();
	public abstract boolean subscriptionsSupported();
	public abstract void loadPriceForTier(String productId, String tierSku, OnTierPriceLoadedCallback callback);
	public abstract List<IPurchase> getPurchases(String type);
	/**
	 * Subscriptions come first, then in-app items. Relies on getPurchases(type) returning a
	 * mutable list, because in-app items are appended to it.
	 */
	@Override
	public List<IPurchase> getPurchases(){
		List<IPurchase> purchases = getPurchases(ITEM_TYPE_SUBS);
		purchases.addAll(getPurchases(ITEM_TYPE_INAPP));
		return purchases;
	}
	public abstract void launchPurchaseFlow(Activity currentActivity, String productId, String purchaseTierSku, String googleSubOldSkuHint, PurchaseCallback onPurchaseDoneCallback);
	public abstract void loadTierList(List<ProductTier> defaultTiersList, OnTierListLoadedCallback callback);

	/**
	 * Invalidation hands this helper back to ClientUtils.setup.
	 */
	@Override
	protected void invalidateClient() {
		ClientUtils.setup(this);
	}
}
