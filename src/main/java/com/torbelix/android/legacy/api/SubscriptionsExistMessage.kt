/*
 * Reports how many subscriptions are held and that an upgrade cannot proceed.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.Purchase

class SubscriptionsExistMessage(
    private val purchases: List<Purchase>
) : Function0<String> {

    override fun invoke(): String {
        // For example, two purchases give "2 subscriptions subscribed to, upgrade not possible."
        return purchases.size.toString() + " subscriptions subscribed to, upgrade not possible."
    }
}
