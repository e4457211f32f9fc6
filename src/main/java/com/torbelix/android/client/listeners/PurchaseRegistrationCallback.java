package com.torbelix.android.client.listeners;

import com.torbelix.android.client.model.IPurchase;

/**
 * Receives the outcome of registering a store purchase with the billing service.
 */
public interface PurchaseRegistrationCallback {

	/**
	 * @param success whether the service accepted the purchase as valid
	 * @param purchase the purchase that was sent
	 * @param isFresh true for a purchase just made (the done endpoint), false for one found in the
	 *                store (the alreadydone endpoint)
	 */
	void onPurchaseRegistration(boolean success, IPurchase purchase, boolean isFresh);
}
