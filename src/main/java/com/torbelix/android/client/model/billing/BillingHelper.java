package com.torbelix.android.client.model.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbelix.android.client.listeners.PurchaseCallback;
import com.torbelix.android.client.model.BillingUtils;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.client.model.IPurchase;
import com.torbelix.android.client.model.ProductTier;
import com.torbelix.android.client.model.Purchase;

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

	/** Ends the connection to the store once this helper is no longer used. */
	public abstract void disposeWhenFinished();

	/** The SKUs of the subscriptions the store reports. */
	public abstract List<String> getExistingSkus();

	/**
	 * Starts the store's purchase flow of a subscription for the activity; the listener hears its
	 * outcome. existingSkus are the subscriptions the new one replaces.
	 * @throws BillingException when the store can't be reached
	 * @throws BillingAsyncInProgressException while another purchase flow of this helper runs
	 */
	public abstract void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String payload, List<String> existingSkus) throws BillingException, BillingAsyncInProgressException;

	/**
	 * Hands the activity result of a purchase flow to the helper; true when it was the helper's.
	 * The stores of these helpers report purchases to their listeners, not through activity
	 * results, so none is.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Hears whether the helper connected to its store. */
	public interface OnBillingSetupFinishedListener {
		void onBillingSetupFinished(BillingResult result);
	}

	/** Hears the outcome of a purchase flow: the store's result and, on success, the purchase. */
	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase info);
	}

	/** Thrown when a purchase flow is asked for while another one still runs. */
	public static class BillingAsyncInProgressException extends Exception {
		public BillingAsyncInProgressException() {
			super("a purchase flow is already in progress");
		}
	}

	/**
	 * Invalidation hands this helper back to ClientUtils.setup.
	 */
	@Override
	protected void invalidateClient() {
		ClientUtils.setup(this);
	}
}
