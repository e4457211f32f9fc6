/*
 * Lays out the purchase section of an upsell screen: a full-width divider, then a ConstraintLayout
 * whose arrangement depends on two switches, the screen orientation and whether the cancel-anytime
 * disclaimer is shown. With the disclaimer, only the yearly purchase button is offered; without
 * it, a monthly and a yearly button are offered, and portrait mode also stacks a choose-plan text
 * and a seven-day-trial text above them. Both branches add a badge over the yearly button, a
 * restore-purchase button only when the client state is SIGNED_OUT, and a linkified legal
 * disclaimer. The account state is read fresh inside each constraint block, so all placements in
 * one composition depend on it together.
 */
package com.torbelix.android.composables.upsell.upsellv5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.upsell.upsellcommon.CancelAnytimeDisclaimer
import com.torbelix.android.composables.upsell.upsellcommon.ChooseProDisclaimer
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonBadge
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonMonthly
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonYearly
import com.torbelix.android.composables.upsell.upsellcommon.RestorePurchase
import com.torbelix.android.composables.upsell.upsellcommon.SevenDayTrialDisclaimer
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeChoose
import unnamed.greyCool

/**
 * Stateless composable that draws the purchase area from its arguments; it performs no purchase
 * itself but hands the purchase, login and disclaimer-link events to the caller's lambdas. The
 * yearly button text arrives as a list and the monthly text as a single string, and both are
 * passed unchanged to the button composables.
 */
@Composable
fun BuyV5(
    modifier: Modifier,
    showCancelDisclaimer: Boolean,
    setupDisclaimerLink: (String) -> Unit,
    onBtnLoginClick: () -> Unit,
    badgeText: String,
    onPurchaseBtn: (BillingPeriod) -> Unit,
    monthlyButtonText: String,
    yearlyButtonText: List<String>
) {
    // Read through LocalConfiguration, so a rotation recomposes this function and every
    // orientation-dependent constraint and padding below is rebuilt from the new value.
    val landscapeOrientation =
        checkLandscapeOrientation(LocalConfiguration.current)

    // The top alignment and start alignment only affect the divider and the ConstraintLayout box;
    // each element's position inside the box comes from its constraints.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.pro_upsell_separator_height)),
            color = greyCool
        )

        // Chained onto the empty Modifier companion, so the result has only the width and padding
        // below and nothing from the caller's modifier, which is applied only to the Column.
        val generalModifier = (Modifier as Modifier.Companion).run {
            // Landscape adds top padding and uses the side padding on both edges; portrait has no
            // top padding and uses the content padding horizontally.
            if (landscapeOrientation) {
                fillMaxWidth().padding(
                    top = dimensionResource(id = R.dimen.pro_tier_padding),
                    start = dimensionResource(id = R.dimen.pro_content_side),
                    end = dimensionResource(id = R.dimen.pro_content_side),
                )
            } else {
                fillMaxWidth().padding(
                    horizontal = dimensionResource(id = R.dimen.pro_content_padding)
                )
            }
        }

        ConstraintLayout(modifier = generalModifier) {
            // Vertical line at half the layout width; in landscape, the left-column elements end
            // at it and the yearly button starts at it, splitting the box into two columns.
            val verticalGuideLine45prc = createGuidelineFromStart(0.5f)
            // Refs are created for every element, including ones a given branch never composes; a
            // ref is only placed once a composable is bound to it through constrainAs.
            val (
                cancelDisclaimer,
                payYearly,
                payMonthly,
                restorePurchase,
                proDisclaimer,
                yearlyBadge,
                proDisclaimerChoose,
                sevenDaysDisclaimer
            ) = createRefs()

            // Chooses between the two layouts: true shows the cancel disclaimer with the yearly
            // button only, false shows the monthly and yearly buttons.
            if (showCancelDisclaimer) {
                val cancelModifier = (Modifier as Modifier.Companion).constrainAs(cancelDisclaimer) {
                    // In landscape the cancel disclaimer fills the left column; when signed out it
                    // is centred vertically beside the yearly button, otherwise it sits at the top
                    // and stretches down to the legal disclaimer.
                    if (landscapeOrientation) {
                        start.linkTo(parent.start)
                        end.linkTo(verticalGuideLine45prc)
                        if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                            top.linkTo(payYearly.top)
                            bottom.linkTo(payYearly.bottom)
                        } else {
                            top.linkTo(parent.top)
                            bottom.linkTo(proDisclaimer.top)
                        }
                    } else {
                        // In portrait it spans the full width at the top, and the yearly button
                        // and the rest of the stack hang below it.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    // fillToConstraints makes the width equal the span between the linked start
                    // and end, so in landscape the text wraps within the left half instead of
                    // overflowing past the guideline.
                    width = Dimension.fillToConstraints
                }
                // The two unnamed values are paddings given in order: none in landscape, where the
                // column edge already bounds the text, and the side padding in portrait.
                CancelAnytimeDisclaimer(
                    modifier = cancelModifier,
                    if (landscapeOrientation) {
                        dimensionResource(id = R.dimen.pro_upsell_no_padding)
                    } else dimensionResource(id = R.dimen.pro_content_side),
                    if (landscapeOrientation) {
                        dimensionResource(id = R.dimen.pro_upsell_no_padding)
                    } else dimensionResource(id = R.dimen.pro_content_side),
                    textAlign = TextAlign.Center
                )

                val buttonModifier = (Modifier as Modifier.Companion).constrainAs(payYearly) {
                    // In landscape the yearly button fills the right column; when signed in it is
                    // centred over the full height, and when signed out it is pushed upward so the
                    // restore button can sit beneath it.
                    if (landscapeOrientation) {
                        if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        } else {
                            top.linkTo(parent.top)
                            bottom.linkTo(restorePurchase.top)
                        }

                        start.linkTo(verticalGuideLine45prc)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(cancelDisclaimer.bottom)
                        if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                            bottom.linkTo(proDisclaimer.top)
                        } else {
                            bottom.linkTo(restorePurchase.top)
                        }
                        bottom.linkTo(restorePurchase.top)

                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    // Same width rule as above: the button spans from the guideline to the parent
                    // end in landscape, or across the full width in portrait.
                    width = Dimension.fillToConstraints
                }

                ProButtonYearly(
                    modifier = buttonModifier,
                    yearlyButtonText = yearlyButtonText,
                    onPurchaseBtn = onPurchaseBtn,
                    color = ASBTheme.colors.upsellColors.buttonText,
                    hideOldPrice = false
                    )

                // Linking both top and bottom to the yearly button's top edge centres the badge on
                // that edge, so it straddles the button's upper border; start and end links centre
                // it horizontally on the button.
                ProButtonBadge(
                    Modifier.constrainAs(yearlyBadge) {
                        top.linkTo(payYearly.top)
                        bottom.linkTo(payYearly.top)
                        start.linkTo(payYearly.start)
                        end.linkTo(payYearly.end)
                    },
                    text = badgeText,
                )

                // The restore button exists only for signed-out users; when it is absent, the
                // constraints that reference restorePurchase are selected only on the signed-out
                // branches elsewhere.
                if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                    val buttonRestore = (Modifier as Modifier.Companion).constrainAs(restorePurchase) {
                        // In landscape the restore button fills the space under the yearly button
                        // within the right column; in portrait it spans the full width between the
                        // yearly button and the legal disclaimer.
                        if (landscapeOrientation) {
                            top.linkTo(payYearly.bottom)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(payYearly.start)
                            end.linkTo(payYearly.end)
                        } else {
                            top.linkTo(payYearly.bottom)
                            bottom.linkTo(proDisclaimer.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    }
                    // The top padding adds spacing only in portrait, and a tap is forwarded to
                    // onBtnLoginClick.
                    RestorePurchase(
                        modifier = buttonRestore
                            .padding(
                                top = if (landscapeOrientation) {
                                    dimensionResource(id = R.dimen.pro_upsell_no_padding)
                                } else dimensionResource(id = R.dimen.pro_tier_padding)
                            ),
                        onClick = { onBtnLoginClick() },
                    )
                }

                val disclaimerModifier =
                    (Modifier as Modifier.Companion).constrainAs(proDisclaimer) {
                        // In landscape the legal disclaimer stays in the left column; signed out,
                        // its bottom lines up with the restore button's bottom so both columns end
                        // together, and signed in, it fills from the cancel disclaimer down to the
                        // parent bottom.
                        if (landscapeOrientation) {
                            start.linkTo(parent.start)
                            end.linkTo(verticalGuideLine45prc)
                            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                                bottom.linkTo(restorePurchase.bottom)
                            } else {
                                top.linkTo(cancelDisclaimer.bottom)
                                bottom.linkTo(parent.bottom)
                            }
                        } else {
                            // In portrait it is the last element of the vertical stack, under the
                            // restore button when signed out or directly under the yearly button
                            // when signed in.
                            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                                top.linkTo(restorePurchase.bottom)
                            } else {
                                top.linkTo(payYearly.bottom)
                            }
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    }

                // Renders the pro_disclaimer string at text size 12 with tappable links, and
                // passes each pressed link to setupDisclaimerLink.
                LinkifyString(
                    modifier = disclaimerModifier
                        .padding(
                            top = if (landscapeOrientation) {
                                dimensionResource(id = R.dimen.pro_upsell_no_padding)
                            } else dimensionResource(id = R.dimen.pro_content_padding),
                        ),
                    textResId = R.string.pro_disclaimer,
                    textSize = 12f,
                    textColor = ASBTheme.colors.upsellColors.linkifyText,
                    onLinkPressed = setupDisclaimerLink
                )

            } else {

                // Only portrait shows the choose-plan and seven-day-trial texts, stacked from the
                // top; in landscape neither is composed, and no landscape constraint in this
                // branch refers to them.
                if (!landscapeOrientation) {
                    val chooseDisclaimerModifier =
                        (Modifier as Modifier.Companion).constrainAs(proDisclaimerChoose) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)

                        }
                    ChooseProDisclaimer(
                        modifier = chooseDisclaimerModifier,
                        style = proTypeChoose.body1,
                        color = ASBTheme.colors.upsellColors.greyVariant,
                    )
                    val sevenDaysDisclaimerModifier =
                        (Modifier as Modifier.Companion).constrainAs(sevenDaysDisclaimer) {
                            top.linkTo(proDisclaimerChoose.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    SevenDayTrialDisclaimer(
                        modifier = sevenDaysDisclaimerModifier,
                        color = ASBTheme.colors.upsellColors.purpleVariant,
                        trialPadding = dimensionResource(id = R.dimen.pro_upsell_no_padding),
                        style = proTypeChoose.body1
                    )
                }

                // In landscape the monthly button fills the left column, with its top and bottom
                // tied to the yearly button so the two sit side by side; in portrait it follows
                // the trial text.
                val buttonMonthlyModifier = Modifier.constrainAs(payMonthly) {
                        if (landscapeOrientation) {
                            top.linkTo(payYearly.top)
                            bottom.linkTo(payYearly.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(verticalGuideLine45prc)
                        } else {
                            top.linkTo(sevenDaysDisclaimer.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        width = Dimension.fillToConstraints

                }
                // The bottom padding puts space between the monthly button and the yearly button
                // below it in portrait; landscape uses the no-padding dimension.
                ProButtonMonthly(
                    modifier = buttonMonthlyModifier
                        .padding(
                            bottom = if (landscapeOrientation) {
                                dimensionResource(id = R.dimen.pro_upsell_no_padding)
                            } else dimensionResource(id = R.dimen.pro_content_side)
                        ),
                    monthlyButtonText = monthlyButtonText,
                    onPurchaseBtn = onPurchaseBtn
                )

                // In portrait the yearly button is placed below the monthly one, and its bottom is
                // tied to the disclaimer when signed in or to the restore button when signed out,
                // which gives the order monthly, yearly, restore, disclaimer.
                val buttonYearlyModifier = Modifier
                    .constrainAs(payYearly) {
                        if (landscapeOrientation) {
                            if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            } else {
                                top.linkTo(parent.top)
                                bottom.linkTo(restorePurchase.top)
                            }
                            start.linkTo(verticalGuideLine45prc)
                            end.linkTo(parent.end)
                        } else {
                            if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                                bottom.linkTo(proDisclaimer.top)
                            } else {
                                bottom.linkTo(restorePurchase.top)
                            }
                            top.linkTo(payMonthly.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        width = Dimension.fillToConstraints
                    }

                ProButtonYearly(
                    modifier = buttonYearlyModifier,
                    yearlyButtonText = yearlyButtonText,
                    onPurchaseBtn = onPurchaseBtn,
                    color = ASBTheme.colors.upsellColors.buttonText,
                    hideOldPrice = false
                    )
                // Same placement as the first badge: centred on the yearly button's top edge.
                ProButtonBadge(
                    Modifier.constrainAs(yearlyBadge) {
                        top.linkTo(payYearly.top)
                        bottom.linkTo(payYearly.top)
                        start.linkTo(payYearly.start)
                        end.linkTo(payYearly.end)
                    },
                    text = badgeText,
                )

                // Restore-purchase placement identical to the cancel-disclaimer branch, so the
                // signed-out rows look the same in both layouts.
                if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                    val buttonRestore = (Modifier as Modifier.Companion).constrainAs(restorePurchase) {
                        if (landscapeOrientation) {
                            top.linkTo(payYearly.bottom)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(payYearly.start)
                            end.linkTo(payYearly.end)
                        } else {
                            top.linkTo(payYearly.bottom)
                            bottom.linkTo(proDisclaimer.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    }

                    RestorePurchase(
                        modifier = buttonRestore
                            .padding(
                                top = if (landscapeOrientation) {
                                    dimensionResource(id = R.dimen.pro_upsell_no_padding)
                                } else dimensionResource(id = R.dimen.pro_tier_padding)
                            ),
                        onClick = { onBtnLoginClick() },
                    )
                }

                val disclaimerModifier =
                    (Modifier as Modifier.Companion ).constrainAs(proDisclaimer) {
                        // In landscape, when signed in, the disclaimer takes the left column under
                        // the monthly button; when signed out, it is bottom-aligned with the
                        // restore button in the right column, as in the other branch.
                        if (landscapeOrientation) {
                            start.linkTo(parent.start)
                            end.linkTo(verticalGuideLine45prc)
                            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                                bottom.linkTo(restorePurchase.bottom)
                            } else {
                                top.linkTo(payMonthly.bottom)
                                bottom.linkTo(parent.bottom)
                            }
                        } else {
                            // Portrait placement mirrors the other branch: the disclaimer ends the
                            // stack at the parent bottom, below the restore button or the yearly
                            // button.
                            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                                top.linkTo(restorePurchase.bottom)
                                bottom.linkTo(parent.bottom)
                            } else {
                                top.linkTo(payYearly.bottom)
                                bottom.linkTo(parent.bottom)
                            }
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    }

                // Landscape uses the micro padding so the disclaimer fits in the shorter left
                // column; portrait uses the larger content padding above and below.
                val disclaimerTopPadding = if (landscapeOrientation) {
                    dimensionResource(id = R.dimen.pro_content_padding_micro)
                } else dimensionResource(id = R.dimen.pro_content_padding)

               LinkifyString(
                   modifier = disclaimerModifier.padding(
                       top = disclaimerTopPadding,
                       bottom =  if (landscapeOrientation) {
                           dimensionResource(id = R.dimen.pro_content_padding_micro)
                       } else dimensionResource(id = R.dimen.pro_content_padding)
                   ),
                   textResId = R.string.pro_disclaimer,
                   textSize = 12f,
                   textColor = ASBTheme.colors.upsellColors.linkifyText,
                   onLinkPressed = setupDisclaimerLink
               )

            }
        }
    }
}

/**
 * Preview of the two-button layout: with showCancelDisclaimer false, it shows the monthly and
 * yearly buttons with empty texts and a fixed badge label, and all callbacks do nothing.
 */
@Preview
@Composable
fun PreviewBuyV5() {
    MaterialTheme {
        BuyV5(
            modifier = Modifier,
            showCancelDisclaimer = false,
            setupDisclaimerLink = {},
            onBtnLoginClick = { },
            badgeText = "Save 33%",
            onPurchaseBtn = {},
            monthlyButtonText = "",
            yearlyButtonText = emptyList()
        )
    }
}
