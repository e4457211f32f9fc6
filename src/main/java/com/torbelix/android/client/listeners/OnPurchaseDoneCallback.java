package com.torbelix.android.client.listeners;

import android.support.annotation.NonNull;

import com.torbelix.android.client.model.Purchase;

/**
 * Receives the outcome of registering a purchase: one method for success, one for failure, both
 * with the same arguments.
 */
public interface OnPurchaseDoneCallback {

	/** Called when the purchase registration is complete.
	 * @param purchase the registered purchase. */
	void onPurchaseRegistrationFinished(@NonNull Purchase purchase, boolean isUserInteracting);

	/** Called when the purchase registration fails.
	 * @param purchase the purchase that failed to register. */
	void onPurchaseRegistrationFailed(@NonNull Purchase purchase, boolean isUserInteracting);
}
