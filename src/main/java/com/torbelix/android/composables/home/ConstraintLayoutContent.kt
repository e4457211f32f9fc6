/*
 * Lays out a call-to-action row of two buttons and a badge inside a ConstraintLayout scope,
 * packaged as a composable lambda that the scope's owner invokes. Each call resets the scope and
 * creates fresh references. It composes the buttons under their ripple themes and constrains the
 * badge. Last, it compares the scope's helper hash with the value read before composing and calls
 * onHelpersChanged if the two differ. Clicks go to the injected callbacks.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.GreyRippleTheme
import com.torbelix.android.ui.theme.tentaSunsetCardType
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaStatusYellow

class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Read before reset and composition, so the check at the end shows whether constraint
        // helpers changed during this pass.
        val helpersHashCode = scope.helpersHashCode
with(scope) {
    // Clears the scope's state from any earlier composition before the references are created
    // again.
    reset()
    val (cta1, cta2, badge) = createRefs()

    CompositionLocalProvider(
        LocalRippleTheme provides GreenRippleTheme
    ) {
        // Receives both references, so its constraints can refer to the secondary button as well
        // as itself.
        PrimaryButton(scope, onPrimaryClick, cta1, cta2)
    }
    CompositionLocalProvider(
        LocalRippleTheme provides GreyRippleTheme
    ) {
        Button(
            onSecondaryClick, constrainAs(
                Modifier.wrapContentWidth(),
                cta2, ButtonConstraints
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ASBTheme.colors.colorAccent
            )
        ) {
            SecondaryButton()
        }
    }

    // Linking both top and bottom to cta2's top centres the badge on the secondary button's upper
    // edge, so the badge straddles that edge and spans the button's width.
    Text(
        text = stringResource(id = R.string.context_sunset_get_pro),
        modifier = constrainAs(
            Modifier
                .background(
                    figmaStatusYellow,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.pro_upsell_corner_radius))
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.pro_upsell_badge_horizontal_padding),
                    vertical = dimensionResource(id = R.dimen.pro_content_padding_micro)
                ),
            ref = badge,
            constrainBlock = {
                start.linkTo(cta2.start)
                end.linkTo(cta2.end)
                top.linkTo(cta2.top)
                bottom.linkTo(cta2.top)
            }
        ),
        color = figmaSecondaryAvastBlue,
        style = tentaSunsetCardType.body1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
        // Notify when the constraint helpers changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
