/*
 * Connects the app's billing layer to Google Play Billing through one BillingClient, which reports
 * both its connection state and purchase updates back to this object. The constructor starts the
 * connection. A successful setup first caches the subscription and then the in-app purchases in
 * storePurchases, and only then tells setupListener. Price and tier lookups go through
 * querySkuDetailsAsync and fall back to 0 or the default tiers when the store is unreachable or
 * fails. Both purchase paths start a Play flow whose outcome arrives in onPurchasesUpdated, which
 * refreshes the subscription cache, acknowledges each new purchase, updates the plan and tells
 * onPurchaseDoneCallback and the running subscription listener.
 */
package com.torbelix.android.client.model.billing.google;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.torbelix.android.client.listeners.PurchaseCallback;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.client.model.IPurchase;
import com.torbelix.android.client.model.ProductTier;
import com.torbelix.android.client.model.billing.BillingException;
import com.torbelix.android.client.model.billing.BillingHelper;

import java.time.Period;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBillingHelper extends BillingHelper implements BillingClientStateListener , PurchasesUpdatedListener {

	/**
	 * Every store call checks isReady on this client, so calls made before the connection
	 * finishes, or after disposal, get the fallback results.
	 */
	private final BillingClient billingClient;
	/**
	 * Kept so the asynchronous callback in loadTierList can match store SKUs to tiers, or return
	 * this list unchanged on failure.
	 */
	private List<ProductTier> mDefaultList;

	/**
	 * Hears the setup outcome, after both purchase types are cached on success or at once on
	 * failure.
	 */
	private final OnBillingSetupFinishedListener setupListener;
	// The store's purchases by item type, as last queried: Play reports them only asynchronously.
	private final Map<String, List<Purchase>> storePurchases = new HashMap<>();
	// The listener of the subscription purchase flow that runs, if one does.
	private OnPurchaseFinishedListener purchaseFinishedListener;

	/**
	 * Play Billing requires enablePendingPurchases before the client can be built; the client
	 * reports to this object as both state and purchases listener.
	 */
	public GoogleBillingHelper(Context context , OnBillingSetupFinishedListener setupFinishedListener ){
		super(context , BillingClient.SkuType.INAPP , BillingClient.SkuType.SUBS);
		this.setupListener = setupFinishedListener;
		billingClient = BillingClient.newBuilder(this.context).enablePendingPurchases().setListener(this).build();
		// The result arrives later in onBillingSetupFinished, so isReady is false right after
		// construction.
		ensureConnection();
	}

	/**
	 * Called only from the constructor; a ready client is left alone.
	 */
	private void ensureConnection(){
		if(!billingClient.isReady()){
			billingClient.startConnection(this);
		}
	}

	@Override
	public boolean isReady() {
		return billingClient != null && billingClient.isReady();
	}

	@Override
	public boolean subscriptionsSupported() {
		// A client that is not connected counts as having no subscription support.
		if(!billingClient.isReady()) {
			return false;
		}
		else {
			BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
			return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
		}
	}

	/**
	 * Reports the original price in micros, for example 4990000 for 4.99; 0 stands both for "not
	 * connected" and for an unknown SKU. The billingResult is not checked, so an error with an
	 * empty list also gives 0.
	 */
	@Override
	public void loadPriceForTier(String itemType , String sku, OnTierPriceLoadedCallback callback) {
		if(!billingClient.isReady()){
			callback.onTierPriceLoaded(0);
		}
		else {
			SkuDetailsParams params = SkuDetailsParams.newBuilder()
					.setType(itemType)
					.setSkusList(Collections.singletonList(sku)).build();
			billingClient.querySkuDetailsAsync(params , (BillingResult billingResult , List<SkuDetails> skuList) ->{
				callback.onTierPriceLoaded((skuList == null || skuList.isEmpty()) ? 0 : skuList.get(0).getOriginalPriceAmountMicros());
			});
		}
	}

	/**
	 * Returns the cached purchases from the last successful query of that type, not a fresh store
	 * query; a type whose query never succeeded passes null to GooglePurchase.load.
	 */
	@Override
	public List<IPurchase> getPurchases(String itemType) {
		if(!billingClient.isReady()){
			return new ArrayList<>();
		}
		else {
			List<Purchase> result = storePurchases.get(itemType);
			return GooglePurchase.load(itemType, result);
		}
	}


	/**
	 * Failures to start are reported at once; a launch that starts reports its success later,
	 * through onPurchaseDoneCallback in handlePurchase.
	 */
	@Override
	public void launchPurchaseFlow(Activity currentActivity, String itemType , String purchaseTierSku, String googleSubOldSkuHint, PurchaseCallback onPurchaseDoneCallback) {
		if(!billingClient.isReady()){
			onPurchaseDoneCallback.onPurchaseFailed(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
		}
		else if (purchaseTierSku == null) {
			onPurchaseDoneCallback.onPurchaseFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
		}
		else {
			this.onPurchaseDoneCallback = onPurchaseDoneCallback;

			SkuDetailsParams params = SkuDetailsParams.newBuilder()
					.setType(itemType)
					.setSkusList(Collections.singletonList(purchaseTierSku)).build();
			billingClient.querySkuDetailsAsync(params , (billingResult , skuList) ->{
				int code = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
				if(skuList != null && !skuList.isEmpty()){
					BillingFlowParams flowParams = withReplacedSku(BillingFlowParams.newBuilder()
							.setSkuDetails(skuList.get(0)), googleSubOldSkuHint)
							.build();
					// OK here means only that Play's purchase screen opened; the outcome comes in
					// onPurchasesUpdated.
					code = convertCode(billingClient.launchBillingFlow(currentActivity, flowParams).getResponseCode());
				}
				if(code != BillingClient.BillingResponseCode.OK) {
					onPurchaseDoneCallback.onPurchaseFailed(code);
				}
			});
		}
	}
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// A failed setup skips the purchase queries, so storePurchases stays empty.
		boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
		// Setup finishes once the store's purchases of both types are known.
		if (success) queryPurchases(ITEM_TYPE_SUBS, () -> queryPurchases(ITEM_TYPE_INAPP,
				() -> setupListener.onBillingSetupFinished(new GoogleBillingResult(billingResult.getResponseCode(), billingResult.getDebugMessage()))));
		else setupListener.onBillingSetupFinished(new GoogleBillingResult(billingResult.getResponseCode(), billingResult.getDebugMessage()));
	}

	/** Queries the store's purchases of the type into storePurchases, then runs done. */
	private void queryPurchases(String itemType, Runnable done) {
		// A failed query keeps the previous cache for that type but still runs done, so the setup
		// chain always reaches setupListener.
		billingClient.queryPurchasesAsync(itemType, (PurchasesResponseListener) (result, purchases) -> {
			if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
				storePurchases.put(itemType, new ArrayList<>(purchases));
			done.run();
		});
	}

	/** Makes the flow replace the subscription of oldSku, when the store reports one. */
	private BillingFlowParams.Builder withReplacedSku(BillingFlowParams.Builder builder, String oldSku) {
		// Only a SKU found among the cached subscriptions becomes a replacement; an unknown or
		// null oldSku buys a new subscription instead.
		if (oldSku != null)
			for (IPurchase p : getPurchases(ITEM_TYPE_SUBS))
				if (oldSku.equals(p.getSku()))
					return builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
							.setOldPurchaseToken(((GooglePurchase) p).getPurchaseToken()).build());
		return builder;
	}

	@Override
	public void disposeWhenFinished() {
		// After this, isReady is false and every method uses its disconnected fallback.
		billingClient.endConnection();
	}

	@Override
	public List<String> getExistingSkus() {
		// Built from the cache, so it is empty while disconnected.
		List<String> skus = new ArrayList<>();
		for (IPurchase p : getPurchases(ITEM_TYPE_SUBS))
			skus.add(p.getSku());
		return skus;
	}

	/**
	 * The requestCode and payload have no part in Play's flow. The listener hears the failure to
	 * start the flow, or later the purchase once acknowledged (see onPurchasesUpdated).
	 */
	@Override
	public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String payload, List<String> existingSkus) throws BillingException, BillingAsyncInProgressException {
		// purchaseFinishedListener doubles as the one-flow-at-a-time flag; the exceptions are
		// thrown before it is set, so a rejected call leaves no flow running.
		if (purchaseFinishedListener != null) throw new BillingAsyncInProgressException();
		if (!billingClient.isReady())
			throw new BillingException(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, getResponseDesc(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
		purchaseFinishedListener = listener;
		SkuDetailsParams params = SkuDetailsParams.newBuilder()
				.setType(ITEM_TYPE_SUBS)
				.setSkusList(Collections.singletonList(sku)).build();
		billingClient.querySkuDetailsAsync(params, (billingResult, skuList) -> {
			int code = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
			if (skuList != null && !skuList.isEmpty()) {
				BillingFlowParams flowParams = withReplacedSku(BillingFlowParams.newBuilder()
						.setSkuDetails(skuList.get(0)), existingSkus == null || existingSkus.isEmpty() ? null : existingSkus.get(0))
						.build();
				code = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
			}
			// Clearing the listener through finishPurchaseFlow lets a new flow start after a
			// failed launch.
			if (code != BillingClient.BillingResponseCode.OK) finishPurchaseFlow(code, null);
		});
	}

	/** Tells the listener of the running subscription flow how it ended. */
	private void finishPurchaseFlow(int code, Purchase purchase) {
		// The field is cleared before the call, so the listener may start another flow from its
		// callback.
		OnPurchaseFinishedListener listener = purchaseFinishedListener;
		purchaseFinishedListener = null;
		if (listener != null)
			listener.onPurchaseFinished(new GoogleBillingResult(code, null), purchase == null ? null : new GooglePurchase(ITEM_TYPE_SUBS, purchase));
	}

	/** The description of a Play billing response code. */
	static String getResponseDesc(int code) {
		// Unlisted codes still get a description, such as "Unknown response 42".
		switch (code) {
			case BillingClient.BillingResponseCode.OK: return "OK";
			case BillingClient.BillingResponseCode.USER_CANCELED: return "User canceled";
			case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE: return "Service unavailable";
			case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: return "Billing unavailable";
			case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE: return "Item unavailable";
			case BillingClient.BillingResponseCode.DEVELOPER_ERROR: return "Developer error";
			case BillingClient.BillingResponseCode.ERROR: return "Error";
			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: return "Item already owned";
			case BillingClient.BillingResponseCode.ITEM_NOT_OWNED: return "Item not owned";
			case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED: return "Service disconnected";
			case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED: return "Feature not supported";
			case BillingClient.BillingResponseCode.SERVICE_TIMEOUT: return "Service timeout";
			case BillingClient.BillingResponseCode.NETWORK_ERROR: return "Network error";
			default: return "Unknown response " + code;
		}
	}

	/**
	 * Nothing is done on disconnection; the methods see isReady false and use their fallbacks.
	 */
	@Override
	public void onBillingServiceDisconnected() {
	}

	@Override
	public void loadTierList(List<ProductTier> defaultList , OnTierListLoadedCallback callback) {
		mDefaultList = defaultList;
		List<String> skuList = new ArrayList<>();
		for(ProductTier tier : mDefaultList) {
			skuList.add(tier.providerSku);
		}
		SkuDetailsParams params = SkuDetailsParams.newBuilder()
				.setSkusList(skuList)
				.setType(BillingClient.SkuType.SUBS).build();
		// Handles every default tier in a single SUBS query.
		billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
			List<ProductTier> res;
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
				res = new ArrayList<>();
				for(SkuDetails sk : skuDetailsList){
					// Micros to currency units: 4990000 becomes 4.99f.
					float price = sk.getPriceAmountMicros() / 1000000f;
					// The period is ISO 8601: "P1Y" gives 12 months and "P3M" gives 3, while a
					// weeks-only "P1W" gives 0.
					Period period = Period.parse(sk.getSubscriptionPeriod());
					int monthsNum = period.getYears() * 12 + period.getMonths();
					ProductTier chosenTier = null;
					// If several default tiers share the SKU, the last one wins.
					for(ProductTier t : mDefaultList){
						if(t.providerSku != null && t.providerSku.equals(sk.getSku())){
							chosenTier = t;
						}
					}
					// Store SKUs without a default tier are dropped, and default tiers the store
					// did not return are left out of the result.
					if(chosenTier != null) {
						ProductTier priceAdjustedTier = new ProductTier(chosenTier.id, "google.play", chosenTier.providerSku, sk.getType(), chosenTier.payload, price, monthsNum, sk.getPriceCurrencyCode());
						res.add(priceAdjustedTier);
					}
				}
			} else {
				// On any error the caller gets its own default list back, with the default prices.
				res = mDefaultList;
			}
			callback.onTierListLoaded(res);
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// A null purchase list with OK takes the failure path below.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			// The cache learns the new purchases before they are handled.
			queryPurchases(ITEM_TYPE_SUBS, () -> {
				for (Purchase purchase : purchases) {
					handlePurchase(purchase);
				}
			});
		} else {
			// Cancellations and errors go to both the purchase callback and the running
			// subscription listener, with the same code.
			if (onPurchaseDoneCallback != null)
				onPurchaseDoneCallback.onPurchaseFailed(convertCode(billingResult.getResponseCode()));
			finishPurchaseFlow(billingResult.getResponseCode(), null);
		}
	}

	private void handlePurchase(Purchase purchase) {
		// Pending purchases are skipped here, and already acknowledged ones produce no callback.
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			if (!purchase.isAcknowledged()) {
				// Play acknowledges a purchase by its token alone (it carries no developer payload).
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						// Runs after the subscription cache was refreshed in onPurchasesUpdated,
						// so the new purchase can be among those considered.
						IPurchase mostRelevantActivePurchase = findMostRelevantPurchase();
						ClientVM.getInstance().updatePlan(mostRelevantActivePurchase);
						if(onPurchaseDoneCallback != null) {
							registerPurchase(mostRelevantActivePurchase);
							onPurchaseDoneCallback.onPurchaseDone(mostRelevantActivePurchase, true);
						}
						// Ends a running subscription flow with OK and the purchase; a failed
						// acknowledgement reports nothing.
						finishPurchaseFlow(billingResult.getResponseCode(), purchase);
					}
				});
			}
		}
	}

	// Google response codes are passed on unchanged.
	private int convertCode(int googleCode){
		return googleCode;
	}
}
