package com.torbelix.android.client.model.billing.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Broadcast receiver that forwards purchase-update broadcasts to a listener.
 */
public class GooglePurchaseBroadcastReceiver extends BroadcastReceiver {

    /**
     * Register the receiver for this action. onReceive does not check which action arrived.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    private final IabBroadcastListener mListener;

    /**
     * A null listener is accepted, and broadcasts are then received and dropped.
     */
    public GooglePurchaseBroadcastReceiver(IabBroadcastListener listener){
        this.mListener = listener;
    }

    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; the listener is only notified.
        if (mListener != null) mListener.receivedBroadcast();
    }

    public interface IabBroadcastListener {
        /**
         * Called when a purchase-update broadcast is received.
         */
        void receivedBroadcast();
    }

}
