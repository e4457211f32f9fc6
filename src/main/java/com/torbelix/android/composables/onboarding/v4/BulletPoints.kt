/*
 * Draws an onboarding checklist in which each bullet is a row with a tinted check icon followed by
 * its label. BulletPoints stacks up to four bullets in a packed vertical ConstraintLayout chain
 * and fades them all in when visible is true, each with a longer fade. The fourth bullet is
 * optional: with a null resource it is laid out but drawn transparent, so the group keeps its
 * size. A small extension draws the leaf icon and can only be called inside AnimatedVisibility
 * content.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image

/**
 * Pads the row at start, top and bottom but not at the end, so long labels can run to the row's
 * right edge.
 */
@ExperimentalAnimationApi
@Composable
fun BulletPoint(
        modifier: Modifier = Modifier,
        text: String
) {

    Row(modifier = modifier.padding(
            start = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_horizontal),
            top = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_vertical),
            bottom = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_vertical)
    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        // The icon carries no content description because the label says everything. Its own
        // CenterVertically alignment overrides the row's Top alignment.
        Icon(painter = painterResource(id = R.drawable.ic_check_circle),
                contentDescription = null,
                modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(dimensionResource(R.dimen.pro_bullet_icon_size)),
                tint = ASBTheme.colors.onboardingColors.checkTint)
        // The label is matched against the localized custom-modes string, so the match works in
        // the current locale. When it matches, the label takes only 90% of the remaining width,
        // leaving space for the trailing slot.
        Text(text = text,
                modifier = Modifier
                        .fillMaxWidth(if(text == stringResource(R.string.onboardv4_custom_modes)) 0.9f else 1.0f)
                        .align(Alignment.CenterVertically)
                        .padding(start = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_horizontal)),
                color = ASBTheme.colors.onboardingColors.bulletTextColor,
                style = onboardingType.body1
        )
        // Uses the same text match as the width rule above, so the slot appears only on the
        // custom-modes bullet.
        AnimatedVisibility(visible = text == stringResource(R.string.onboardv4_custom_modes),
                modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_horizontal))
                        .align(Alignment.CenterVertically)) {
        }
    }
}

@ExperimentalAnimationApi
@Preview
@Composable
fun BulletPointPreview() {
    BulletPoint(text = stringResource(R.string.onboardv4_browser_faster))
}

@ExperimentalAnimationApi
@Composable
fun BulletPoints(modifier : Modifier = Modifier, @StringRes identityLeaksRes: Int, @StringRes privacySettingsRes: Int, @StringRes vulnerabilitiesRes: Int, @StringRes customModesRes: Int?, visible: Boolean) {
    ConstraintLayout(modifier = modifier) {
        // The refs follow chain order: identity leaks, privacy settings, vulnerabilities, custom
        // modes.
        val (idl, ps, v, cm) = createRefs()
        // A packed chain keeps the four bullets together as one block, centered vertically in the
        // parent, rather than spreading them across its height.
        createVerticalChain(idl, ps, v, cm, chainStyle = ChainStyle.Packed)

        // All four fades start together but last 800, 1600, 2400 and 3200 ms. Each bullet
        // therefore reaches full opacity later than the one above it.
        AnimatedVisibility(
                visible =  visible,
                modifier = Modifier.constrainAs(idl) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(ps.top)
                },
                enter = fadeIn(animationSpec = tween(800))) {
            BulletPoint( text = stringResource(identityLeaksRes))
        }
        AnimatedVisibility(
                visible =  visible,
                modifier = Modifier.constrainAs(ps) {
                    start.linkTo(parent.start)
                    top.linkTo(idl.bottom)
                    bottom.linkTo(v.top)
                },
                enter = fadeIn(animationSpec = tween(1600))) {
            BulletPoint( text = stringResource(privacySettingsRes)
            )
        }
        AnimatedVisibility(
                visible =  visible,
                modifier = Modifier.constrainAs(v) {
                    start.linkTo(parent.start)
                    top.linkTo(ps.bottom)
                    bottom.linkTo(cm.top)
                },
                enter = fadeIn(animationSpec = tween(2400))) {
            BulletPoint(
                    text = stringResource(vulnerabilitiesRes)
            )
        }

        // A null customModesRes sets alpha to 0 instead of dropping the view. The chain then keeps
        // four links, and the empty row still has icon height and padding, so the other bullets do
        // not shift.
        AnimatedVisibility(
                visible = visible,
                modifier = Modifier
                        .alpha(if (customModesRes != null) 1f else 0f)
                        .constrainAs(cm) {
                            start.linkTo(parent.start)
                            top.linkTo(v.bottom)
                            bottom.linkTo(parent.bottom)
                        },
                enter = fadeIn(animationSpec = tween(3200))) {
            // With no resource, the label falls back to empty text, and the icon is still
            // composed.
            BulletPoint(
                    text = customModesRes?.let { stringResource(it) }
                            ?: ""
            )
        }


    }
}

@ExperimentalAnimationApi
@Preview
@Composable
fun BulletPointsPreview() {
    // This preview passes a non-null custom-modes resource, so the fourth bullet is drawn visible
    // with the 90% label width.
    BulletPoints(identityLeaksRes = R.string.onboardv4_identity_leaks, privacySettingsRes = R.string.onboardv4_privacy_settings, vulnerabilitiesRes = R.string.onboardv4_vulnerabilities, customModesRes = R.string.onboardv4_custom_modes, visible = true)
}

/**
 * The AnimatedVisibilityScope receiver is not used in the body; it only restricts callers to
 * AnimatedVisibility content. The icon shares its size dimension with the bullet check icon.
 */
@Composable
internal fun AnimatedVisibilityScope.ProBullet1() = Image(
    painter = painterResource(id = R.drawable.ic_pro_leaf),
    contentDescription = null,
    modifier = Modifier.size(dimensionResource(id = R.dimen.pro_bullet_icon_size)))
