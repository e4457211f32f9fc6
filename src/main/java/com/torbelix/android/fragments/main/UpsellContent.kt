package com.torbelix.android.fragments.main

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.avast.android.secure.browser.billing.offers.OfferState
import com.torbelix.android.R
import com.torbelix.android.composables.upsell.UpsellCarousel

internal class UpsellContent(
    private val fragment: UpsellFragment,
    private val checkedState: State<Boolean>,
    private val headline: State<String>,
    private val offerState: State<OfferState>,
    private val disclaimer: State<String>,
    private val features: State<List<String>>
) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Nothing is composed while the fragment has no view.
        if (fragment.view != null)
            // The remembered lambda reads checkedState at call time, so it follows later changes
            // without being recreated.
            UpsellCarousel(
                isTablet = remember(checkedState) { { checkedState.value } },
                upsellVariant = fragment.fetchCurrentVariant(),

                onPurchaseLaterClick = {
                    if (checkedState.value) {
                        // When checkedState is true, buyNow is set to false before the trial
                        // starts, then prices are refreshed.
                        fragment.savedStateVM.buyNow = !checkedState.value
                        fragment.savedStateVM.startTrial()
                        fragment.updatePrices()
                    } else fragment.closeUpsell()
                },
                onCloseClick = {
                    fragment.closeUpsell()
                },
                onDisclaimerClick = { fragment.setupDisclaimerLink(it) },
                onLoginClick = { fragment.startLoginFlow() },

                offerEntitlementsHeadlineForStatistics = headline.value,

                onPurchaseClick = {
                    fragment.onPurchaseClick(it)

                    if (offerState.value !is OfferState.Prepared) {
                        (fun() {
                            // The purchase call has already run; this toast is an extra notice
                            // shown only when offers are not Prepared.
                            val toast = Toast.makeText(
                                fragment.requireContext(),
                                R.string.snack_error_check_connection,
                                Toast.LENGTH_SHORT
                            )

                            toast.show()
                        })()
                    }
                },

                disclaimerText = disclaimer.value,
                offerFeatures = features.value
            )
    }
}
