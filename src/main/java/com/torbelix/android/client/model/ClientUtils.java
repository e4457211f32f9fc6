package com.torbelix.android.client.model;

import android.content.Context;

import com.torbelix.android.client.listeners.OnPurchaseDoneCallback;
import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.repo.props.Prefs;

public final class ClientUtils {

    private ClientUtils() {
    }

    /** Makes sure the client manager is up (it loads the stored client state), so the client can be read. */
    public static void init(Context context) {
        ClientManagerInjectionUtilsKt.retrieveClientManager(context.getApplicationContext());
    }

    /**
     * Stores the identity subscription price under "account.ide.price", then registers the current
     * purchase.
     */
    public static void setup(BillingHelper billingHelper) {
        // load identity price
        billingHelper.loadPriceForTier(billingHelper.ITEM_TYPE_SUBS, "tenta.identity", value -> Prefs.set("account.ide.price", value));

        billingHelper.registerMostRelevantPurchase();
    }

    /**
     * Registers a purchase just made with the billing service (its done endpoint); the callback
     * hears whether the service accepted it.
     */
    public static void registerPurchase(Context context, Purchase purchase, boolean isUserInteracting, OnPurchaseDoneCallback callback) {
        BillingUtils.registerPurchase(purchase, true, (success, registered, isFresh) -> {
            if (callback == null) return;
            if (success) callback.onPurchaseRegistrationFinished(purchase, isUserInteracting);
            else callback.onPurchaseRegistrationFailed(purchase, isUserInteracting);
        });
    }
}
