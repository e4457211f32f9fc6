/*
 * Builds the upsell carousel for the fragment and routes its close, login, disclaimer and purchase
 * callbacks to fragment methods. It also shows a connection-error toast when a purchase is tapped
 * before offers are prepared.
 */
package com.torbelix.android.fragments.main

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.avast.android.secure.browser.billing.offers.OfferState
import com.torbelix.android.R
import com.torbelix.android.composables.upsell.UpsellCarousel

/**
 * All inputs are fixed at construction, so isBuyNow and the prices keep the values passed in,
 * while offerState is read only when a purchase is tapped.
 */
internal class UpsellContent(
    private val fragment: UpsellFragment,
    private val isBuyNow: Boolean,
    private val badgeText: String,
    private val offerState: State<OfferState?>,
    private val monthlyPrice: String,
    private val yearlyPrice: List<String>
) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Nothing is drawn while the fragment has no view.
        if (fragment.view != null)
            // The remembered lambda is rebuilt when the buy-now flag changes.
            UpsellCarousel(
                isBuyNow = remember(isBuyNow) { { isBuyNow } },
                version = fragment.variant,

                onClose = {
                    if (isBuyNow) {
                        // On the buy-now screen, buyNow is set to false before the trial
                        // starts, then prices are refreshed.
                        fragment.savedStateVM.isBuyNow = !isBuyNow
                        // In this branch isBuyNow is true, so the flag written above becomes
                        // false; the trial starts before the prices update.
                        fragment.savedStateVM.startTrial()
                        fragment.updatePrices()
                    } else fragment.closeUpsell()
                },
                immediateClose = {
                    fragment.closeUpsell()
                },
                setupDisclaimerLink = { fragment.setupDisclaimerLink(it) },
                onBtnLoginClick = { fragment.startLoginFlow() },

                badgeText = badgeText,

                onPurchaseBtn = {
                    fragment.onPurchaseClick(it)

                    if (offerState.value !is OfferState.Prepared) {
                        (fun() {
                            // The purchase click is handled first. The toast follows whenever the
                            // offer state is anything but Prepared, including null, and
                            // requireContext throws if the fragment is detached.
                            val toast = Toast.makeText(
                                fragment.requireContext(),
                                R.string.snack_error_check_connection,
                                Toast.LENGTH_SHORT
                            )

                            toast.show()
                        })()
                    }
                },

                monthlyButtonText = monthlyPrice,
                yearlyButtonText = yearlyPrice
            )
    }
}
