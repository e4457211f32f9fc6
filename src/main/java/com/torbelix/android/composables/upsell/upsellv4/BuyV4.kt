/*
 * Lays out the bottom purchase panel of an upsell screen: a divider, then a constraint layout
 * holding a billing message, a cancel-anytime note, the yearly buy button, an optional
 * restore-purchase link and a linkified disclaimer. The screen orientation and the client's
 * account state decide how each element is anchored, and the account state is fetched from the
 * client manager each time it is checked. In landscape the texts sit in the left half and the
 * buttons in the right half, split by a vertical guideline; in portrait everything stacks,
 * centered. Clicks pass straight out through the callbacks, and the panel keeps no state of its
 * own.
 */
package com.torbelix.android.composables.upsell.upsellv4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.upsell.upsellcommon.CancelAnytimeDisclaimer
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonYearly
import com.torbelix.android.composables.upsell.upsellcommon.RestorePurchase
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.upsellV4BillingTextType
import unnamed.greyCool

/**
 * yearlyButtonText goes to the button unchanged; only its first entry is also shown as the message
 * above it, and an empty list shows an empty message instead of failing on the index.
 */
@Composable
fun BuyV4(
    modifier: Modifier,
    setupDisclaimerLink: (String) -> Unit,
    onBtnLoginClick: () -> Unit,
    onPurchaseBtn: (BillingPeriod) -> Unit,
    yearlyButtonText: List<String>
) {
    // This holds the current Configuration, not a Context; reading it here makes the panel
    // recompose when the configuration changes, such as on rotation.
    val context = LocalConfiguration.current
    val isLandscape = checkLandscapeOrientation(context)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The full-width separator, in the cool grey colour and with small padding below it,
        // divides this panel from the content above.
        Divider(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(R.dimen.pro_content_padding_small),
                )
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.pro_upsell_separator_height)),
            color = greyCool
        )
        // Landscape insets the content by the wider side dimension on each side, while portrait
        // uses the regular content padding horizontally.
        val contentModifier: Modifier =
            if (isLandscape) {
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.pro_content_side),
                        end = dimensionResource(R.dimen.pro_content_side),
                    )
            } else {
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.pro_content_padding),
                    )
            }
        ConstraintLayout(
            modifier = contentModifier
        ) {
            // The guideline sits at half the layout's width; in a 600dp-wide layout it falls at
            // 300dp, where landscape ends the left-column texts and starts the buy button.
            val vTop = createGuidelineFromStart(.5f)
            val (message, cancelAnytimeDisclaimer, buyBtn, restorePurchase, disclaimers) = createRefs()
            Text(
                modifier = Modifier
                    .constrainAs(message) {
                        start.linkTo(parent.start)
                        // In landscape the message's bottom is left free, so it keeps its natural
                        // height at the top of the left column; in portrait its bottom is also
                        // linked to the cancel note, chaining the two vertically.
                        if (isLandscape) {
                            end.linkTo(vTop)
                            top.linkTo(parent.top)
                        } else {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(cancelAnytimeDisclaimer.top)
                        }
                        // fillToConstraints stretches the width to span between the start and end
                        // links, so the text wraps inside the left half in landscape.
                        width = Dimension.fillToConstraints
                    },
                text = if (yearlyButtonText.isEmpty()) "" else yearlyButtonText[0],
                textAlign = if (isLandscape) TextAlign.Start else TextAlign.Center,
                color = ASBTheme.colors.upsellColors.greyVariant,
                style = upsellV4BillingTextType.body1,
            )
            // In both orientations the note sits directly under the message; only its end anchor
            // changes, to the guideline in landscape or the parent end in portrait.
            CancelAnytimeDisclaimer(
                modifier = Modifier
                    .constrainAs(cancelAnytimeDisclaimer) {
                        start.linkTo(parent.start)
                        if (isLandscape) {
                            end.linkTo(vTop)
                            top.linkTo(message.bottom)
                        } else {
                            end.linkTo(parent.end)
                            top.linkTo(message.bottom)
                        }
                        width = Dimension.fillToConstraints
                    }
            )

            ProButtonYearly(
                modifier = Modifier
                    .constrainAs(buyBtn) {
                        // With both top and bottom linked, the button is centered vertically
                        // between them: from the message top to the disclaimer bottom when signed
                        // in, or to the cancel note bottom otherwise, beside the left column.
                        if (isLandscape) {
                            if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                                bottom.linkTo(disclaimers.bottom)
                                top.linkTo(message.top)
                            } else {
                                top.linkTo(message.top)
                                bottom.linkTo(cancelAnytimeDisclaimer.bottom)
                            }
                            start.linkTo(vTop)
                            end.linkTo(parent.end)
                        } else {
                            // In portrait the button starts directly below the cancel note and
                            // spans the full width.
                            top.linkTo(cancelAnytimeDisclaimer.bottom)
                            if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                                bottom.linkTo(disclaimers.top)
                            } else {
                                bottom.linkTo(restorePurchase.top)
                            }
                            bottom.linkTo(restorePurchase.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        // The width fills the span between the start and end anchors: the right
                        // half in landscape, the whole row in portrait.
                        width = Dimension.fillToConstraints
                    },
                fontSize = 14.sp,
                onPurchaseBtn = onPurchaseBtn,
                color = ASBTheme.colors.upsellColors.buttonText,
                yearlyButtonText = yearlyButtonText,
                hideOldPrice = false,
                )
            // The restore-purchase link is composed only for the signed-out state; for any other
            // account state nothing is emitted for this reference.
            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                RestorePurchase(
                    modifier = Modifier
                        .constrainAs(restorePurchase) {
                            // In landscape the link is centered under the buy button's horizontal
                            // span and bottom-aligned with the disclaimer, with no top padding; in
                            // portrait it sits between the button and the disclaimer, centered,
                            // with the tier padding above it.
                            if (isLandscape) {
                                bottom.linkTo(disclaimers.bottom)
                                start.linkTo(buyBtn.start)
                                end.linkTo(buyBtn.end)
                            } else {
                                top.linkTo(buyBtn.bottom)
                                bottom.linkTo(disclaimers.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }
                        .padding(
                            top = if (isLandscape)
                                dimensionResource(R.dimen.pro_upsell_no_padding)
                            else
                                dimensionResource(R.dimen.pro_tier_padding)
                        ),
                    onClick = { onBtnLoginClick() },
                )
            }

            // The disclaimer text comes from a string resource with links in it, and each tapped
            // link is passed to setupDisclaimerLink.
            LinkifyString(
                modifier = Modifier.constrainAs(disclaimers) {
                    // In landscape the disclaimer starts 12dp below the cancel note, anchored only
                    // at the start, and keeps 12dp above the parent bottom.
                    if (isLandscape) {
                        top.linkTo(cancelAnytimeDisclaimer.bottom, 12.dp)
                        bottom.linkTo(parent.bottom, 12.dp)
                        start.linkTo(parent.start)
                    } else {
                        // In portrait it follows the buy button when signed in, or the restore
                        // link otherwise, with a 12dp gap above and below, centered horizontally.
                        if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                            top.linkTo(buyBtn.bottom, 12.dp)
                            bottom.linkTo(parent.bottom, 12.dp)
                        } else {
                            top.linkTo(restorePurchase.bottom, 12.dp)
                            bottom.linkTo(parent.bottom, 12.dp)
                        }
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                },
                textResId = R.string.pro_disclaimer,
                textSize = 12f,
                onLinkPressed = setupDisclaimerLink,
                textColor = ASBTheme.colors.onBackground
            )
        }
    }
}

/**
 * The preview renders the panel with no-op callbacks and a single price string, which shows up as
 * the message; the account state is still read from the client manager while it renders.
 */
@Preview
@Composable
fun PreviewBuyV4() {
    MaterialTheme {
        BuyV4(
            modifier = Modifier,
            setupDisclaimerLink = {},
            onBtnLoginClick = {},
            onPurchaseBtn = {},
            yearlyButtonText = listOf("$12.22/mo")
        )
    }
}
