/*
 * Looks up the offer for a plan sku off the main thread, then posts ProOfferUpdater to the main
 * looper to write the plan state.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.avast.android.secure.browser.billing.license.ProFeature
import org.apache.commons.lang3.StringUtils

internal fun MyAccountFragment.updatePlanWidget(
    sku: String?,
    proPlan: MutableState<String>,
    planName: MutableState<String>,
    proFeature: State<ProFeature?>
) {
    // A null or blank sku gives a null offer without calling billing.
    val offer = if (StringUtils.isNotBlank(sku)) billingManager.offer.getOffer(sku!!) else null
    val looper = Looper.getMainLooper() ?: run {
        return
    }

    Handler(looper).post(ProOfferUpdater(offer, this, proPlan, planName, proFeature))
}
