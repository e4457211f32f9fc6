package com.torbelix.android.client.listeners;

/**
 * Receives the outcome of cancelling the most relevant purchase with the billing service; both
 * methods run on the main thread.
 */
public interface OnPurchaseCancelCallback {

	/** Called when the billing service confirmed the cancellation. */
	void onPurchaseCancelFinished();

	/** Called when there was nothing to cancel, no network, or the service refused. */
	void onPurchaseCancelFailed();
}
