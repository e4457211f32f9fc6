/*
 * Lays out the upsell purchase panel: a divider, then a ConstraintLayout holding the monthly and
 * yearly purchase buttons, a badge, an optional restore-purchase link and a linkified disclaimer.
 * Orientation is read once from the current configuration and decides both the side padding and
 * every constraint set. In portrait the pieces stack under a money-back policy title and note. In
 * landscape the two buttons sit side by side, split by a guideline at half width. The account
 * state from retrieveClientManager is read twice: once to decide whether the restore link exists,
 * and once to choose what the portrait disclaimer hangs from.
 */
package com.torbelix.android.composables.upsell.upsellcommon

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.components.upsell.BillingPeriod
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeChoose
import unnamed.greyCool

/**
 * policyVersion picks the money-back policy title in portrait: 1 shows the V1 variant, 2 and 3
 * share the V2 variant, and any other value composes no title.
 */
@Composable
fun BuyV1V2V3(
    modifier: Modifier,
    setupDisclaimerLink: (String) -> Unit,
    onBtnLoginClick: () -> Unit,
    badgeText: String,
    onPurchaseBtn: (BillingPeriod) -> Unit,
    monthlyButtonText: String,
    yearlyButtonText: List<String>,
    policyVersion: Int,
) {
    val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier =
            Modifier
                .padding(bottom = dimensionResource(R.dimen.pro_content_side))
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.pro_upsell_separator_height)),
            color = greyCool
        )
        // Landscape pads both sides with pro_content_side, while portrait uses pro_content_padding
        // horizontally.
        val contentModifier =
            if (isLandscape) Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.pro_content_side),
                    end = dimensionResource(R.dimen.pro_content_side)
                )
            else Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.pro_content_padding))
        ConstraintLayout(
            modifier = contentModifier
        ) {
            // The guideline sits at half the layout width from the start edge; only the landscape
            // constraints use it, to split the monthly and yearly buttons into two equal columns.
            val guideline = createGuidelineFromStart(0.5f)
            // All seven references are created on every composition, but title and note are
            // constrained only in portrait, and restore only when the account is signed out.
            val (title, note, header, yearly, badge, restore, disclaimer) = createRefs()
            // The money back policy and the note are only shown in portrait
            if (!isLandscape) {
                val modifierTitle = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                // The when has no else branch, so a policyVersion outside 1 to 3 adds nothing
                // here.
                when (policyVersion) {
                    1 -> UpsellV1MoneyBackPolicy(modifierTitle)
                    2, 3 -> UpsellV2MoneyBackPolicy(modifierTitle)
                }
                val modifierNote = Modifier.constrainAs(note) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                ChooseProDisclaimer(
                    modifierNote,
                    style = proTypeChoose.caption,
                    color = ASBTheme.colors.upsellColors.greyVariant
                )
            }
            // fillToConstraints stretches the monthly button between its linked edges, so in
            // landscape it fills the left half up to the guideline and in portrait the full width.
            val headerModifier = Modifier.constrainAs(header) {
                if (isLandscape) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(guideline)
                } else {
                    top.linkTo(note.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                width = Dimension.fillToConstraints
            }
            // The bottom padding separates the stacked buttons in portrait; in landscape they sit
            // side by side, so no gap is needed.
            ProButtonMonthly(
                headerModifier.padding(
                    bottom = if (isLandscape) {
                        dimensionResource(R.dimen.pro_upsell_no_padding)
                    } else dimensionResource(R.dimen.pro_content_side)
                ),
                height = dimensionResource(R.dimen.pro_upsell_btn_height_large),
                monthlyButtonText = monthlyButtonText,
                onPurchaseBtn
            )
            // In landscape, linking both top and bottom to the header centres the yearly button
            // vertically on the monthly button in the right column.
            val yearlyModifier = Modifier.constrainAs(yearly) {
                if (isLandscape) {
                    top.linkTo(header.top)
                    bottom.linkTo(header.bottom)
                    start.linkTo(guideline)
                    end.linkTo(parent.end)
                } else {
                    top.linkTo(header.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                width = Dimension.fillToConstraints
            }
            ProButtonYearly(
                modifier = yearlyModifier,
                yearlyButtonText = yearlyButtonText,
                onPurchaseBtn = onPurchaseBtn,
                color = ASBTheme.colors.upsellColors.buttonText,
                hideOldPrice = false
            )
            // Linking both the top and the bottom to yearly.top centres the badge on the yearly
            // button's top edge, so it straddles that border; in landscape it is limited to 30
            // percent of the parent width.
            val badgeModifier = Modifier.constrainAs(badge) {
                top.linkTo(yearly.top)
                bottom.linkTo(yearly.top)

                start.linkTo(yearly.start)
                end.linkTo(yearly.end)
                if (isLandscape) {
                    width = Dimension.percent(0.3f)
                }
            }
            ProButtonBadge(modifier = badgeModifier, text = badgeText)
            // The restore link is composed only for SIGNED_OUT accounts.
            if (retrieveClientManager().clientState == AccountState.SIGNED_OUT) {
                // In landscape the link sits under the yearly column, aligned to the disclaimer's
                // bottom; in portrait it follows the yearly button.
                val modifierLogin = Modifier.constrainAs(restore) {
                    if (isLandscape) {
                        bottom.linkTo(disclaimer.bottom)
                        start.linkTo(yearly.start)
                        end.linkTo(yearly.end)
                    } else {
                        top.linkTo(yearly.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }.padding(
                    top = if (isLandscape) {
                        dimensionResource(R.dimen.pro_upsell_no_padding)
                    } else dimensionResource(R.dimen.pro_tier_padding)
                )
                RestorePurchase(
                    modifier = modifierLogin,
                    onClick = { onBtnLoginClick() }
                )
            }
            // In landscape the disclaimer fills the left column under the monthly button, with
            // 16dp margins above and below.
            val modifierDisclaimer = Modifier.constrainAs(disclaimer) {
                if (isLandscape) {
                    top.linkTo(header.bottom, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                    start.linkTo(header.start)
                    end.linkTo(header.end)
                } else {
                    // A signed-in account has no restore link, so the disclaimer anchors to the
                    // yearly button instead; any other state anchors it below the restore link.
                    if (retrieveClientManager().clientState == AccountState.SIGNED_IN) {
                        top.linkTo(yearly.bottom, margin = 16.dp)
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    } else {
                        top.linkTo(restore.bottom, margin = 16.dp)
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    }
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
            // The pro_disclaimer string is shown at 12f text size, and any tapped link is handed
            // to setupDisclaimerLink as a string.
            LinkifyString(
                modifierDisclaimer,
                textResId = R.string.pro_disclaimer,
                textSize = 12f,
                textColor = ASBTheme.colors.onBackground,
                onLinkPressed = setupDisclaimerLink
            )
        }
    }
}

@Composable
@Preview
fun PreviewBuyV1V2V3() {
    // The preview composes an empty MaterialTheme and does not call BuyV1V2V3.
    MaterialTheme {
    }
}
