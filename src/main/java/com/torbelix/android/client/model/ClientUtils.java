package com.torbelix.android.client.model;

import com.torbelix.android.client.model.billing.BillingHelper;
import com.torbelix.android.repo.props.Prefs;

public final class ClientUtils {

    private ClientUtils() {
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
}
