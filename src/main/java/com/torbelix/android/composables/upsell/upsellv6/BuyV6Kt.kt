/*
 * Builds the purchase section of an upsell screen: a divider, then a constraint layout with an
 * optional header, yearly and monthly purchase buttons, a badge pinned to the yearly button, a
 * restore link for signed-out accounts and a linked disclaimer. Screen orientation sets the
 * arrangement. Portrait stacks header, yearly, monthly, restore and disclaimer in one column.
 * Landscape splits the width at a centre guideline, with monthly on the left and yearly on the
 * right. The yearlyOnly flag picks the money-back header over the subscription disclaimer, but the
 * monthly button is composed in both cases and both buttons share one onPurchaseBtn callback.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonBadge
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonMonthly
import com.torbelix.android.composables.upsell.upsellcommon.ProButtonYearly
import com.torbelix.android.composables.upsell.upsellcommon.RestorePurchase
import com.torbelix.android.composables.upsell.upsellcommon.UpsellV2MoneyBackPolicy
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.upsellMoneyBackTextType
import unnamed.greyCool

/**
 * Callers supply all texts and callbacks: badgeText goes to the badge, yearlyButtonText and
 * monthlyButtonText to their buttons, setupDisclaimerLink receives link presses from the
 * disclaimer, and onBtnLoginClick fires when the restore link is tapped.
 */
@Composable
fun BuyV6(
    modifier: Modifier,
    setupDisclaimerLink: (String) -> Unit,
    onBtnLoginClick: () -> Unit,
    badgeText: String,
    onPurchaseBtn: (BillingPeriod) -> Unit,
    monthlyButtonText: String,
    yearlyButtonText: List<String>,
    yearlyOnly: Boolean
) {
    val configuration = LocalConfiguration.current
    // Read from the composition-local configuration, so a rotation that changes the configuration
    // recomposes this layout with the other arrangement.
    val isLandscape = configuration.checkLandscapeOrientation()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.pro_upsell_separator_height)),
            color = greyCool
        )
        val contentSide = dimensionResource(R.dimen.pro_content_side)

        // In landscape without yearlyOnly there is no header and the monthly button links straight
        // to parent.top, so the extra top padding here is what keeps it off the divider; in
        // portrait the header supplies that spacing instead.
        val pagerContentModifier = if (isLandscape) {
            Modifier
                .fillMaxWidth()
                .padding(start = contentSide, top = contentSide, end = contentSide)
        } else {
            Modifier
                .fillMaxWidth()
                .padding(horizontal = contentSide)
        }

        ConstraintLayout(modifier = pagerContentModifier) {
            // Half the layout width; only the landscape constraints use it, splitting monthly
            // (start to guideline) from yearly (guideline to end).
            val guideline = createGuidelineFromStart(0.5f)
            // headerRef and restore can stay without a composable: no header in landscape when
            // yearlyOnly is false, no restore link when signed in. Every link to headerRef.bottom
            // is made only in a branch where the header exists, and nothing links to restore, so
            // the other items still place correctly.
            val (headerRef,
                monthlyButton,
                yearlyButton,
                badge,
                restore,
                linkify) = createRefs()

            // The money-back header is shown in both orientations when yearlyOnly is set, while
            // the subscription disclaimer appears only in portrait.
            if (yearlyOnly) {
                UpsellV2MoneyBackPolicy(
                    Modifier
                        .constrainAs(headerRef) {
                            start.linkTo(parent.start, margin = 0.dp)
                            end.linkTo(parent.end, margin = 0.dp)
                            top.linkTo(parent.top, margin = 0.dp)
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            top =
                            when {
                                // Landscape needs no top padding because pagerContentModifier
                                // already adds contentSide at the top.
                                isLandscape -> {
                                    dimensionResource(R.dimen.pro_upsell_no_padding)
                                }
                                else -> {
                                    dimensionResource(R.dimen.pro_content_side)
                                }
                            },
                            bottom = dimensionResource(R.dimen.pro_content_side)
                        ),
                    style = upsellMoneyBackTextType.body2,
                    color = ASBTheme.colors.upsellColors.moneyBackText
                )
            } else {
                if (!isLandscape) {
                    ChooseASubscriptionDisclaimer(
                        Modifier
                            .constrainAs(headerRef) {
                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(parent.end, margin = 0.dp)
                                top.linkTo(parent.top, margin = 0.dp)
                                width = Dimension.fillToConstraints
                            },
                        marginTop = dimensionResource(R.dimen.pro_content_padding),
                        marginBottom = dimensionResource(R.dimen.pro_content_side)
                    )
                }
            }


            // In landscape the yearly button links top and bottom to the monthly button's edges,
            // so it shares the monthly button's row in the right half. In portrait it sits
            // directly under the header, above the monthly button.
            ProButtonYearly(
                modifier = Modifier.constrainAs(yearlyButton) {
                    if (isLandscape) {
                        top.linkTo(monthlyButton.top, margin = 0.dp)
                        bottom.linkTo(monthlyButton.bottom)
                        start.linkTo(guideline, margin = 0.dp)
                        end.linkTo(parent.end, margin = 0.dp)
                    } else {
                        top.linkTo(headerRef.bottom, margin = 0.dp)
                        start.linkTo(parent.start, margin = 0.dp)
                        end.linkTo(parent.end, margin = 0.dp)
                    }
                    width = Dimension.fillToConstraints
                },
                yearlyButtonText = yearlyButtonText,
                onPurchaseBtn = onPurchaseBtn,
                hideOldPrice = false,
                )

            // Top and bottom both link to the yearly button's top edge, so the badge is centred
            // vertically on that edge, straddling it; start and end centre it horizontally over
            // the button.
            ProButtonBadge(
                modifier = Modifier.constrainAs(badge) {
                    top.linkTo(yearlyButton.top, margin = 0.dp)
                    bottom.linkTo(yearlyButton.top, margin = 0.dp)
                    start.linkTo(yearlyButton.start, margin = 0.dp)
                    end.linkTo(yearlyButton.end, margin = 0.dp)
                },
                text = badgeText
            )

            // Landscape top depends on yearlyOnly: below the money-back header when it exists,
            // otherwise at parent.top since no header is composed. Portrait places it below the
            // yearly button.
            ProButtonMonthly(
                modifier = Modifier.constrainAs(monthlyButton) {
                    if (isLandscape) {
                        if (yearlyOnly) {
                            top.linkTo(headerRef.bottom, margin = 0.dp)
                        } else {
                            top.linkTo(parent.top, margin = 0.dp)
                        }
                        start.linkTo(parent.start, margin = 0.dp)
                        end.linkTo(guideline, margin = 0.dp)
                    } else {
                        top.linkTo(yearlyButton.bottom, margin = 0.dp)
                        start.linkTo(parent.start, margin = 0.dp)
                        end.linkTo(parent.end, margin = 0.dp)
                    }
                    width = Dimension.fillToConstraints
                },
                height = dimensionResource(R.dimen.pro_upsell_btn_height_medium),
                monthlyButtonText = monthlyButtonText,
                onPurchaseBtn = onPurchaseBtn
            )

            // The account state is read once per composition, so the restore link appears only
            // while the client reports SIGNED_OUT; other states simply omit it.
            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                RestorePurchase(
                    modifier = Modifier
                        .constrainAs(restore) {
                            // Landscape puts the restore link in the yearly column, bottom-aligned
                            // with the disclaimer beside it. Portrait places it between the
                            // monthly button and the disclaimer, keeping 16dp above the
                            // disclaimer.
                            if (isLandscape) {
                                bottom.linkTo(linkify.bottom)
                                start.linkTo(yearlyButton.start)
                                end.linkTo(yearlyButton.end)
                            } else {
                                top.linkTo(monthlyButton.bottom)
                                bottom.linkTo(linkify.top, margin = 16.dp)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }
                        .padding(
                            top =
                            when {
                                // Landscape drops the top padding because the link is
                                // bottom-aligned with the disclaimer rather than stacked under a
                                // button.
                                isLandscape -> {
                                    dimensionResource(R.dimen.pro_upsell_no_padding)
                                }
                                else -> {
                                    dimensionResource(R.dimen.pro_tier_padding)
                                }
                            },
                        ),
                    onClick = { onBtnLoginClick() }
                )
            }

            // Always starts 16dp below the monthly button. In landscape it stays within the
            // monthly column and keeps a 16dp bottom margin. In portrait it spans the full width
            // and sits flush with the bottom. Link presses go to setupDisclaimerLink.
            LinkifyString(
                modifier = Modifier.constrainAs(linkify) {
                    top.linkTo(monthlyButton.bottom, margin = 16.dp)
                    if (isLandscape) {
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                        start.linkTo(monthlyButton.start)
                        end.linkTo(monthlyButton.end)
                    } else {
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                },
                textResId = R.string.pro_disclaimer,
                textSize = 12.0f,
                textColor = ASBTheme.colors.onBackground,
                onLinkPressed = setupDisclaimerLink,
            )
        }
    }
}

/**
 * Renders the variant with both plans, using fixed sample texts and no-op callbacks; it differs
 * from the next preview only in yearlyOnly.
 */
@Preview
@Composable
fun PreviewUpsellV6BuyBoth() {
    ASBTheme {
        BuyV6(
            modifier = Modifier,
            setupDisclaimerLink = {},
            onBtnLoginClick = {},
            badgeText = "-50%",
            onPurchaseBtn = {},
            monthlyButtonText = "Monthly",
            yearlyButtonText = listOf("Yearly"),
            yearlyOnly = false
        )
    }
}

/**
 * Renders the yearly-only variant, which shows the money-back header above the buttons.
 */
@Preview
@Composable
fun PreviewUpsellV6BuyYearlyOnly() {
    ASBTheme {
        BuyV6(
            modifier = Modifier,
            setupDisclaimerLink = {},
            onBtnLoginClick = {},
            badgeText = "-50%",
            onPurchaseBtn = {},
            monthlyButtonText = "Monthly",
            yearlyButtonText = listOf("Yearly"),
            yearlyOnly = true
        )
    }
}
