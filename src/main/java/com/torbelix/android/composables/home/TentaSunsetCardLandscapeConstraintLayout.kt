/*
 * Draws the landscape body of the sunset card inside an existing ConstraintLayout scope: a
 * two-line text column, an Android view logo, a button, a yellow Get PRO badge and an icon, each
 * pinned through a constrainAs block built from references created here. Each call resets the
 * scope, creates five references plus a vertical guideline, then lays out the children in order.
 * The button and the icon are composed under different ripple themes. The scope's helpers hash is
 * read before the reset and compared at the end, so the caller hears when the helpers changed.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.GreyRippleTheme
import com.torbelix.android.ui.theme.homeScreenCardType
import com.torbelix.android.ui.theme.tentaSunsetCardType

import unnamed.figmaStatusYellow
import unnamed.figmaTextBlack

/**
 * The scope comes from the enclosing ConstraintLayout, and onHelpersChanged is the caller's hook
 * for helper changes. onClick goes to the button and onProClick to the icon, while dirtyFlags and
 * context are handed straight to the button.
 */
internal class TentaSunsetCardLandscapeConstraintLayout(
    private val layoutScope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val onClick: () -> Unit,
    private val dirtyFlags: Int,
    private val context: Context,
    private val onProClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read before the reset so the final comparison can tell whether this composition's
        // guideline and references gave a different helper set than the last one.
        val helpersHashCode = layoutScope.helpersHashCode
        // Clearing the scope first means createRefs and the guideline start from a clean set on
        // each recomposition instead of adding to the earlier ones.
        layoutScope.reset()

        val (top, logo, mid, end, proBadge) = layoutScope.createRefs()
        // A fraction of 0.5 from the absolute right puts the guideline at the horizontal middle
        // whatever the layout direction; both the text column and the logo constrain against it.
        val mid2 = layoutScope.createGuidelineFromAbsoluteRight(0.5f)
        Column(
            modifier = with(layoutScope) {
                Modifier.constrainAs(
                    ref = top,
                    constrainBlock = TentaSunsetCardLandscapeAnchorsConstraints(mid2)
                )
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Info block
            Text(
                text = stringResource(R.string.context_sunset_subtitle),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.card_padding_horizontal),
                        top = dimensionResource(R.dimen.card_padding_vertical),
                        end = dimensionResource(R.dimen.card_padding_horizontal)
                    )
                    .fillMaxWidth(),
                color = ASBTheme.colors.homeColors.tentaCardTitle,
                style = homeScreenCardType.body1
            )
            Text(
                text = stringResource(R.string.context_sunset_descr_free),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.card_padding_horizontal),
                        top = dimensionResource(R.dimen.card_padding_vertical),
                        end = dimensionResource(R.dimen.card_padding_horizontal)
                    )
                    .fillMaxWidth(),
                color = ASBTheme.colors.homeColors.tentaCardDescription,
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )
        }

        // AndroidView calls the shared factory only when it first creates the view, and the logo
        // is constrained between the guideline and the button's end reference.
        AndroidView(
            factory = TentaSunsetCardLandscapeAndroidViewFactory.instance,
            modifier = with(layoutScope) {
                Modifier.constrainAs(
                    ref = logo,
                    constrainBlock = TentaSunsetCardLandscapeStartAnchorConstraints(mid2, end)
                )
            }
        )

        // The grey ripple applies only to the button, which receives both the end and the top
        // references.
        CompositionLocalProvider(LocalRippleTheme provides GreyRippleTheme) {
            TentaSunsetCardLandscapeButton(layoutScope, end, onClick, dirtyFlags, top, context).invoke()
        }

        // Get PRO text
        Text(
            text = stringResource(R.string.context_sunset_get_pro),
            modifier = with(layoutScope) {
                // Modifier order matters here: the background comes before the padding, so the
                // yellow rounded shape takes in the padding and the text sits inset inside it.
                Modifier
                    .background(
                        color = figmaStatusYellow,
                        shape = RoundedCornerShape(dimensionResource(R.dimen.pro_upsell_corner_radius))
                    ).padding(
                        horizontal = dimensionResource(R.dimen.pro_upsell_badge_horizontal_padding),
                        vertical = dimensionResource(R.dimen.pro_content_padding_micro)
                    ).constrainAs(
                        ref = proBadge,
                        constrainBlock = TentaSunsetCardLandscapeTargetAnchorConstraints(end)
                    )
            },
            color = figmaTextBlack,
            style = tentaSunsetCardType.body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The green ripple applies only to this icon, which is given the mid and end references.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            TentaSunsetCardLandscapeIcon(layoutScope, onProClick, mid, end).invoke()
        }
        // The callback fires only when the hash differs, so a recomposition that leaves the
        // helpers unchanged does not notify the caller.
        if (layoutScope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
