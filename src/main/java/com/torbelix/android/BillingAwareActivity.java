/*
 * Adds Google Play billing to TentaActivity. beforeCreate creates a BillingHelper for the fixed
 * store, and onBillingSetupFinished keeps its result and hands the helper to ClientUtils on
 * success. Purchase clicks from both listener interfaces go through purchase(), which checks the
 * provider and the setup result and then launches a subscription flow with request 1001. Its
 * result returns through onActivityResult to the helper, and a successful purchase is registered
 * with ClientUtils. Without a caller callback, the default one reloads the account and finishes
 * with RESULT_OK.
 */
package com.torbelix.android;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.torbelix.android.client.listeners.OnPurchaseCancelCallback;
import com.torbelix.android.client.listeners.OnPurchaseDoneCallback;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.client.model.Product;
import com.torbelix.android.client.model.Purchase;
import com.torbelix.android.client.model.Store;
import com.torbelix.android.client.model.billing.BillingException;
import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.client.model.billing.BillingResult;
import com.torbelix.android.pro.PurchaseInitiatedListener;
import com.torbelix.android.util.InteractionUtils;

public abstract class BillingAwareActivity extends TentaActivity implements BillingHelper.OnBillingSetupFinishedListener,
		PurchaseInitiatedListener, com.torbelix.android.pro.adapter.PurchaseInitiatedListener {

	protected final Store store = Store.GOOGLE;

	public BillingHelper billingHelper;

	/**
	 * Stays null until setup finishes. purchase() refuses to start while it is null or
	 * unsuccessful.
	 */
	public BillingResult billingResult;

	@Override
	public void beforeCreate() {
		super.beforeCreate();
		// Binding in beforeCreate makes billingHelper non-null for the rest of the lifecycle,
		// which onActivityResult and purchase() rely on.
		bindBillingService();
	}

	@Override
	public void init(Bundle savedInstanceState) { }

	@Override
	public boolean mustValidate() {
		return true;
	}

	// [start] --------------------------------------------------- Lifecycle Events
	@Override
	protected void onDestroy() {
		if (billingHelper != null) {
			// Disposal is left to the helper's disposeWhenFinished call.
			billingHelper.disposeWhenFinished();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1001: {
				// Returning from the purchase screen sets checked and refreshes the
				// CheckedTimestamp preference that AIntentWrapper also writes. The raw result is
				// then passed on to the billing helper.
				checked = true;
				PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("Tenta.KEY.CheckedTimestamp", System.currentTimeMillis()).apply();
				billingHelper.handleActivityResult(requestCode, resultCode, data);
			} break;
		}
	}
	// [end] -------------------------------------------------- / Lifecycle Events

	@Override
	public void onBillingSetupFinished(BillingResult result) {
		this.billingResult = result;
		if (result != null && result.isSuccess()) {
			ClientUtils.setup(billingHelper);
		}
	}

	@Override
	public void onPurchaseClick(final Product product, @Nullable final OnPurchaseDoneCallback callback) {
		purchase(product.provider, product.providerSku, product.payload, callback);
	}

	/** A button of the older product list (ProductListActivity): the same provider, SKU and payload. */
	@Override
	public void onPurchaseClick(final com.torbelix.android.pro.model.Product product) {
		purchase(product.getProvider(), product.getProviderSku(), product.getPayload(), null);
	}

	private void purchase(final String provider, final String providerSku, final String payload, @Nullable final OnPurchaseDoneCallback callback) {

		// Only "google.play" products can be bought here; any other provider gets an error dialog
		// that names it.
		if (!"google.play".equals(provider)) {
			new AlertDialog.Builder(this, R.style.TentaTheme_Dialog)
					.setTitle(R.string.dlg_title_purchase_error)
					.setMessage(getString(R.string.dlg_body_purchase_error, provider))
					.setPositiveButton(R.string.got_it, null)
					.show();
			return;
		}

		if (billingResult == null || !billingResult.isSuccess()) {
			new AlertDialog.Builder(this, R.style.TentaTheme_Dialog)
					.setTitle(R.string.dlg_title_purchase_error)
					.setMessage(R.string.dlg_body_purchase_error_billing)
					.setPositiveButton(R.string.got_it, null)
					.show();
			return;
		}

		try {
			// The purchase uses request code 1001, which matches the case that onActivityResult
			// passes to the helper.
			billingHelper.launchSubscriptionPurchaseFlow(this, providerSku, 1001,
				new BillingHelper.OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseFinished(BillingResult result, final Purchase info) {
						if (result.isSuccess()) {
							// A failed purchase result does nothing. A null caller callback is
							// replaced by the default one, which reloads the account, sets up
							// ClientUtils again, records a trial start and finishes with
							// RESULT_OK.
							ClientUtils.registerPurchase(BillingAwareActivity.this, info, true, callback == null ? new OnPurchaseDoneCallback() {
								@Override
								public void onPurchaseRegistrationFinished(@NonNull Purchase purchase, boolean isTrial) {
									BillingAwareActivity activity = BillingAwareActivity.this;
									Account.getInstance().reload(activity);
									ClientUtils.setup(billingHelper);
									if (isTrial) {
										try {
											InteractionUtils.record(InteractionUtils.IT.TRIAL_START, activity, purchase.getSku());
										} catch (Throwable t) {}
									}
									Intent intent = new Intent(getApplicationContext(), GlobalSettingsActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									setResult(RESULT_OK, intent);
									finish();
								}

								@Override
								public void onPurchaseRegistrationFailed(@NonNull Purchase purchase, boolean isTrial) { }

							} : callback);
						}
					}
				}, payload, billingHelper.getExistingSkus());
		} catch (BillingException | BillingHelper.BillingAsyncInProgressException ignored) {}
	}

	// [start] --------------------------------------------------- Billing Helper Util Methods
	private void bindBillingService() {
		// The helper comes from the GOOGLE store, with this activity as its setup listener.
		billingHelper = store.getHelper(this, this);
	}

	public void deactivateProMembership(@Nullable final OnPurchaseCancelCallback callback) {
		// Requires bindBillingService to have run; the cancel outcome is reported through the
		// given callback.
		billingHelper.cancelPurchase(callback);
	}
	// [end] -------------------------------------------------- / Billing Helper Util Methods

}
