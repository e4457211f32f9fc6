/*
 * Builds a full-screen upsell and purchase screen whose layout is chosen by an integer version
 * from 1 to 6. Each branch fills a ConstraintLayout with a content area stacked above a buy panel
 * that is always pinned to the bottom edge. The content area is a card or a pager, sometimes with
 * a page indicator between the two. The caller's isBuyNow lambda is invoked afresh at each
 * decision point during composition, and it decides which content, indicator and buy panel appear.
 * The file-level suppression lets APIs deprecated at error level compile, such as the ripple-theme
 * local used in versions 4 and 5.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.upsell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.torbelix.android.R
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.upsell.upsellcommon.BuyV1V2V3
import com.torbelix.android.composables.upsell.upsellv1.UpsellV1Item
import com.torbelix.android.composables.upsell.upsellv4.BuyV4
import com.torbelix.android.composables.upsell.upsellv4.UpsellV4Item
import com.torbelix.android.composables.upsell.upsellv5.BuyV5
import com.torbelix.android.composables.upsell.upsellv6.BuyV6
import com.torbelix.android.composables.upsell.upsellv6.UpsellV6Item
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import unnamed.figmaGreyLight
import java.util.Locale

@Preview
@ExperimentalPagerApi
@Composable
fun PreviewUpsellCarousel() {
    MaterialTheme {
    }
}

/**
 * Draws the upsell layout for the given version; a version value outside 1 to 6 matches no branch
 * and draws nothing. The onClose callback is wired to the card's close action in every card-based
 * branch and to version 5's close button. The immediateClose callback is used only by version 4's
 * close button. The version number is also forwarded as policyVersion when the shared V1V2V3 buy
 * panel is shown. BuyV4 receives no badgeText or monthlyButtonText.
 */
@ExperimentalPagerApi
@Composable
fun UpsellCarousel(
    isBuyNow: () -> Boolean,
    version: Int,
    onClose: () -> Unit, // close by clicking on card
    immediateClose: () -> Unit,
    setupDisclaimerLink: (String) -> Unit,
    onBtnLoginClick: () -> Unit,
    badgeText: String,
    onPurchaseBtn: (BillingPeriod) -> Unit,
    monthlyButtonText: String,
    yearlyButtonText: List<String>,
) {

    // Reading the configuration composition local means this function recomposes when the
    // configuration changes, for example on rotation, so isLandscape stays current.
    val configuration = LocalConfiguration.current
    // isLandscape feeds the padding choice in versions 2, 3, 5 and 6 and the title placement and
    // font size in versions 4 and 5; version 1 ignores it.
    val isLandscape = checkLandscapeOrientation(configuration = configuration)


    when(version) {
        1 -> {
            // Version 1 pages come from UpsellV1Item and are handed to CarouselPagerSection
            // together with the pager state created below.
            val items = UpsellV1Item.get()
            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(ASBTheme.colors.upsellColors.background)) {
                // Three references are created, but the indicator reference is only attached to a
                // composable when isBuyNow returns true.
                val (card, indicator, buy) = createRefs()

                // The same pager state drives both the carousel inside the card and the
                // HorizontalPagerIndicator, so the indicator dot follows the page currently shown.
                val pagerState = rememberPagerState()

                // CarouselPagerSection returns something callable, which is invoked at once with
                // no arguments inside the card's content slot; showPager receives the lambda
                // itself, not its current value.
                UpsellCard(
                    modifier = Modifier
                        .fillMaxSize()
                        .constrainAs(card) {
                            top.linkTo(parent.top)
                            // The card's bottom edge tracks the same condition that gates the
                            // indicator. With isBuyNow true it stops above the indicator. With
                            // isBuyNow false no indicator is composed, so it stops above the buy
                            // panel, which every branch composes.
                            bottom.linkTo(if (isBuyNow()) indicator.top else buy.top)
                        },
                    upsellView = {
                        CarouselPagerSection(
                            showPager = isBuyNow,
                            pagerState = pagerState,
                            items
                        )()
                    },
                    onClose = { onClose() }
                )


                // The indicator appears only on the buy-now path, which matches the bottom link
                // chosen for the card above.
                if (isBuyNow.invoke()) {

                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        modifier = Modifier
                            .constrainAs(indicator) {
                                bottom.linkTo(buy.top)
                            }
                            .padding(
                                dimensionResource(id = R.dimen.pro_upsell_page_indicator_padding)
                            ),
                        activeColor = ASBTheme.colors.upsellColors.horizontalPagerActive,
                        inactiveColor = figmaGreyLight
                    )
                }

                // Exactly one buy panel is composed here, and both options attach to the same buy
                // reference, so the card and indicator links above resolve either way.
                if (isBuyNow.invoke()) {

                    // policyVersion receives this branch's version, so the shared panel is told it
                    // is running as version 1; branches 2 and 3 pass 2 and 3 the same way.
                    BuyV1V2V3(
                        modifier = Modifier.constrainAs(buy) {
                            bottom.linkTo(parent.bottom)
                        },
                        setupDisclaimerLink = setupDisclaimerLink,
                        onBtnLoginClick = { onBtnLoginClick() },
                        badgeText = badgeText,
                        onPurchaseBtn = onPurchaseBtn,
                        monthlyButtonText = monthlyButtonText,
                        yearlyButtonText = yearlyButtonText,
                        policyVersion = version
                    )

                } else {

                    // On the non-buy-now path the V5 panel is used, with its cancel disclaimer
                    // hidden.
                    BuyV5(
                        modifier = Modifier.constrainAs(buy) {
                            bottom.linkTo(parent.bottom)
                        },
                        showCancelDisclaimer = false,
                        setupDisclaimerLink = setupDisclaimerLink,
                        onBtnLoginClick = { onBtnLoginClick() },
                        badgeText = badgeText,
                        onPurchaseBtn = onPurchaseBtn,
                        monthlyButtonText = monthlyButtonText,
                        yearlyButtonText = yearlyButtonText
                    )
                }
            }
        }

        // Version 2 keeps no pager state at this level; any paging lives inside CarouselV2Section,
        // which gets compact padding in landscape and the showPager lambda.
        2 -> {
            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(ASBTheme.colors.upsellColors.background)) {
                // Only two references exist, so the card always ends at the top of whichever buy
                // panel is chosen.
                val (card, buy) = createRefs()

                UpsellCard(
                    modifier = Modifier
                        .fillMaxSize()
                        .constrainAs(card) {
                            top.linkTo(parent.top)
                            bottom.linkTo(buy.top)
                        },
                    upsellView = { CarouselV2Section(compactPadding = isLandscape, showPager = isBuyNow)() },
                    onClose = { onClose() }
                )

                // isBuyNow true selects the V1V2V3 panel with policyVersion 2; false falls back to
                // BuyV5 without the cancel disclaimer.
                if (isBuyNow.invoke()) {
                    BuyV1V2V3(
                        modifier = Modifier
                            .constrainAs(buy) {
                                bottom.linkTo(parent.bottom)
                            },
                        setupDisclaimerLink = setupDisclaimerLink,
                        onBtnLoginClick = { onBtnLoginClick() },
                        badgeText = badgeText,
                        onPurchaseBtn = onPurchaseBtn,
                        monthlyButtonText = monthlyButtonText,
                        yearlyButtonText = yearlyButtonText,
                        policyVersion = version
                    )
                } else {
                    BuyV5(
                        modifier = Modifier.constrainAs(buy) {
                            bottom.linkTo(parent.bottom)
                        },
                        showCancelDisclaimer = false,
                        setupDisclaimerLink = setupDisclaimerLink,
                        onBtnLoginClick = { onBtnLoginClick() },
                        badgeText = badgeText,
                        onPurchaseBtn = onPurchaseBtn,
                        monthlyButtonText = monthlyButtonText,
                        yearlyButtonText = yearlyButtonText)
                }
            }
        }

        // Version 3 has the same card-plus-buy-panel structure as version 2, but its content comes
        // from UpsellCarouselContent. That content receives the isBuyNow lambda as isV3 and drops
        // padding in landscape.
        3 -> {
            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(ASBTheme.colors.upsellColors.background)) {
                val (card, buy) = createRefs()

                UpsellCard(
                    modifier = Modifier
                        .fillMaxSize()
                        .constrainAs(card) {
                            top.linkTo(parent.top)
                            bottom.linkTo(buy.top)
                        },
                    upsellView = { UpsellCarouselContent(isV3 = isBuyNow, noPadding = isLandscape)() },
                    onClose = { onClose() }
                )

                // Same two-way choice as version 2; calling isBuyNow() and isBuyNow.invoke() are
                // equivalent.
                if (isBuyNow()) {
                    BuyV1V2V3(
                        modifier = Modifier
                            .constrainAs(buy) {
                                bottom.linkTo(parent.bottom)
                            },
                        setupDisclaimerLink = setupDisclaimerLink,
                        onBtnLoginClick = { onBtnLoginClick() },
                        badgeText = badgeText,
                        onPurchaseBtn = onPurchaseBtn,
                        monthlyButtonText = monthlyButtonText,
                        yearlyButtonText = yearlyButtonText,
                        policyVersion = version
                    )
                } else {
                    BuyV5(
                        modifier = Modifier.constrainAs(buy) {
                            bottom.linkTo(parent.bottom)
                        },
                        showCancelDisclaimer = false,
                        setupDisclaimerLink = setupDisclaimerLink,
                        onBtnLoginClick = { onBtnLoginClick() },
                        badgeText = badgeText,
                        onPurchaseBtn = onPurchaseBtn,
                        monthlyButtonText = monthlyButtonText,
                        yearlyButtonText = yearlyButtonText)
                }
            }
        }

        // Version 4 uses no UpsellCard and never consults isBuyNow. It always builds a vertical
        // stack from the close button down through the title, pager and indicator to the BuyV4
        // panel.
        4 -> {
            val items = UpsellV4Item.get()
            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(ASBTheme.colors.upsellColors.background)) {
                // The five references form a chain: close above title, title above pager, pager
                // above indicator, indicator above the buy panel at the bottom.
                val (pager, indicator, buy, close, title) = createRefs()

                val pagerState = rememberPagerState()

                // The green ripple is provided only around the close button, so it changes that
                // button's press feedback and nothing else in the layout.
                CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                    // IconButtonContent is given this layout's scope and the close reference, and
                    // the title below links against that reference. Here the button is bound to
                    // immediateClose.
                    IconButtonContent(
                        scope = this@ConstraintLayout,
                        reference = close,
                        immediateClose
                    )()
                }

                Text(
                    stringResource(id = R.string.pro_title_unlock),
                    modifier = Modifier
                        .constrainAs(title) {
                            // In landscape the title shares the close button's top edge and uses
                            // 24 sp, saving vertical space. In portrait it sits below the button
                            // at 28 sp.
                            if (isLandscape) top.linkTo(close.top) else top.linkTo(close.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    color = ASBTheme.colors.upsellColors.proTitle,
                    fontSize = if(isLandscape) 24.sp else 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // The page count is fixed at 4 and does not depend on the size of items. Each page
                // gets the whole items list plus its page index.
                HorizontalPager(count = 4, modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(pager) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(indicator.top)
                    },state = pagerState) {
                    PagerItemContent(items = items, page = it)
                }

                // The indicator reads the same pager state as the pager above, and its bottom link
                // closes the chain onto the buy panel.
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .constrainAs(indicator) {
                            bottom.linkTo(buy.top)
                        }
                        .padding(
                            dimensionResource(id = R.dimen.pro_upsell_page_indicator_padding)
                        ),
                    activeColor = ASBTheme.colors.upsellColors.horizontalPagerActive,
                    inactiveColor = figmaGreyLight
                )

                // BuyV4 receives only the disclaimer, login and purchase callbacks plus the yearly
                // button text.
                BuyV4(
                    modifier = Modifier.constrainAs(buy) {
                        bottom.linkTo(parent.bottom)
                    },
                    setupDisclaimerLink = setupDisclaimerLink,
                    onBtnLoginClick = { onBtnLoginClick.invoke() },
                    onPurchaseBtn = onPurchaseBtn,
                    yearlyButtonText = yearlyButtonText,
                )
            }
        }

        // Version 5 switches on isBuyNow. False shows the version 2 style card; true shows the
        // version 4 style pager stack, built from the same UpsellV4Item pages.
        5 -> {
            val items = UpsellV4Item.get()

            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(ASBTheme.colors.upsellColors.background)) {

                // The content reference is shared by the card and the pager, which are never
                // composed together. The close, title and indicator references stay unattached
                // when isBuyNow returns false.
                val (content, indicator, buy, close, title) = createRefs()

                val pagerState = rememberPagerState()

                // Because the card only appears here when isBuyNow is false, its CarouselV2Section
                // always receives a showPager lambda that currently returns false.
                if (!isBuyNow()) {
                    UpsellCard(
                        modifier = Modifier
                            .fillMaxSize()
                            .constrainAs(content) {
                                top.linkTo(parent.top)
                                bottom.linkTo(buy.top)
                            },
                        upsellView = {
                            CarouselV2Section(compactPadding = isLandscape, showPager = isBuyNow)()
                        },
                        onClose = { onClose() }
                    )
                } else {
                    // Unlike version 4, this close button calls onClose rather than
                    // immediateClose.
                    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                        IconButtonContent(
                            scope = this@ConstraintLayout,
                            reference = close,
                            onClose
                        )()
                    }

                    Text(
                        stringResource(id = R.string.pro_title_unlock),
                        modifier = Modifier
                            .constrainAs(title) {
                                if (isLandscape) top.linkTo(close.top) else top.linkTo(close.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        color = ASBTheme.colors.upsellColors.proTitle,
                        fontSize = if(isLandscape) 24.sp else 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    HorizontalPager(count = 4, modifier = Modifier
                        .fillMaxSize()
                        .constrainAs(content) {
                            top.linkTo(title.bottom)
                            bottom.linkTo(indicator.top)
                        }, state = pagerState) {
                        // UpsellPagerPage returns a function that takes the pager scope and the
                        // page index; both are passed here for each of the 4 pages.
                        UpsellPagerPage(items = items)(this, it)
                    }

                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        modifier = Modifier
                            .constrainAs(indicator) {
                                bottom.linkTo(buy.top)
                            }
                            .padding(
                                dimensionResource(id = R.dimen.pro_upsell_page_indicator_padding)
                            ),
                        activeColor = ASBTheme.colors.upsellColors.horizontalPagerActive,
                        inactiveColor = figmaGreyLight
                    )
                }

                // BuyV5 sits outside the if, so it appears on both paths. Its cancel disclaimer
                // shows only on the buy-now pager layout.
                BuyV5(
                    modifier = Modifier.constrainAs(buy) {
                        bottom.linkTo(parent.bottom)
                    },
                    showCancelDisclaimer = isBuyNow.invoke(),
                    setupDisclaimerLink = setupDisclaimerLink,
                    onBtnLoginClick = { onBtnLoginClick.invoke() },
                    badgeText = badgeText,
                    onPurchaseBtn = onPurchaseBtn,
                    monthlyButtonText = monthlyButtonText,
                    yearlyButtonText = yearlyButtonText,
                )
            }
        }

        // Version 6 has a card-and-indicator structure like version 1, but uses UpsellV6Item pages
        // and always finishes with the BuyV6 panel.
        6 -> {
            val items = UpsellV6Item.get()
            ConstraintLayout(modifier = Modifier
                .fillMaxSize()
                .background(ASBTheme.colors.upsellColors.background)) {
                val (card, indicator, buy) = createRefs()

                val pagerState = rememberPagerState()

                // UpsellCarouselContent is called here with arguments, namely whether to show the
                // pager, the shared pager state and the items. Version 3 calls it with none.
                UpsellCard(
                    modifier = Modifier
                        .fillMaxSize()
                        .constrainAs(card) {
                            top.linkTo(parent.top)
                            // As in version 1, the card ends above the indicator only when the
                            // indicator is composed, and above the buy panel otherwise.
                            bottom.linkTo(if (isBuyNow()) indicator.top else buy.top)
                            // fillToConstraints makes the card's height span exactly from the
                            // parent top to the chosen bottom anchor.
                            height = Dimension.fillToConstraints
                        },
                    upsellView = {
                        UpsellCarouselContent(isV3 = isBuyNow, noPadding = isLandscape)(
                            isPagerShown = isBuyNow,
                            pagerState = pagerState,
                            items = items
                        )
                    },
                    onClose = { onClose() }
                )

                // The indicator shares pagerState with the carousel in the card, and it appears
                // under the same condition used for the card's bottom link.
                if (isBuyNow.invoke()) {

                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        modifier = Modifier
                            .constrainAs(indicator) {
                                bottom.linkTo(buy.top)
                            }
                            .padding(
                                dimensionResource(id = R.dimen.pro_upsell_page_indicator_padding)
                            ),
                        activeColor = ASBTheme.colors.upsellColors.horizontalPagerActive,
                        inactiveColor = figmaGreyLight
                    )
                }
                // On the buy-now path the panel is limited to the yearly option, and the caller's
                // badgeText is replaced by the pro_upgrade_now string, upper-cased with the
                // device's default locale. For example, a resource value of "Upgrade now" would
                // show as "UPGRADE NOW". Otherwise the caller's badgeText is shown unchanged.
                BuyV6(
                    modifier = Modifier.constrainAs(buy) {
                        bottom.linkTo(parent.bottom)
                    },
                    yearlyOnly = isBuyNow(),
                    badgeText = if(!isBuyNow()) badgeText
                                else stringResource(id = R.string.pro_upgrade_now).uppercase(Locale.getDefault()),
                    setupDisclaimerLink = setupDisclaimerLink,
                    onBtnLoginClick = { onBtnLoginClick() },
                    onPurchaseBtn = onPurchaseBtn,
                    monthlyButtonText = monthlyButtonText,
                    yearlyButtonText = yearlyButtonText
                )
            }
        }
    }
}
