/*
 * Draws a clickable info icon inside a ConstraintLayout scope. The image is padded at its start,
 * given a fixed size, made clickable with an unbounded ripple, and pinned to the parent start,
 * centred vertically on the button reference. Clicks go straight to the supplied onClick.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.torbelix.android.R

/**
 * tentaIcon is the reference this image takes, and button is the reference it is centred against.
 */
internal class TentaSunsetCardPortraitInfoIcon(
    private val layoutScope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val tentaIcon: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(R.drawable.ic_info_outline),
            contentDescription = null,
            modifier = with(layoutScope) {
                // Padding comes before size, so the start gap sits outside the icon's square and
                // the click area covers only the icon; because the ripple is unbounded, it can
                // draw beyond that square.
                Modifier
                    .padding(start = dimensionResource(R.dimen.card_component_separator_huge))
                    .size(
                        size = dimensionResource(R.dimen.icon_size_med)
                    ).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = false),
                        enabled = true,
                        onClick = onClick
                    ).constrainAs(
                        ref = tentaIcon,
                        constrainBlock = SunsetCardPortraitInfoIconConstraints(button)
                    )
            }
        )
    }
}
