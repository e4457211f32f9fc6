/*
 * Draws one browser menu button as a composable function object: an icon stacked over a label,
 * centered in a Box, with a count badge overlaid in the top end corner. Every input is fixed when
 * the object is built, and invoke reads theme colours, dimensions and strings on each composition.
 * The homeButton flag adds side padding to the icon, leaves it untinted and switches the label to
 * the h2 style. The nullable enabled has three states: true and null draw normal colours, and only
 * false draws the disabled colours.
 */
package com.torbelix.android.composables.browsermenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.browserMenuItemType
import unnamed.figmaTextWhite

/**
 * Fields are private vals, so showing another count, icon or state means building a new instance.
 */
internal class BrowserMenuButtonContent(
    private val badgeCount: Int?,
    private val homeButton: Boolean,
    @DrawableRes private val iconRes: Int,
    private val changedFlags: Int,
    private val enabled: Boolean?,
    @StringRes private val labelRes: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // The positional arguments are modifier, content alignment and propagateMinConstraints;
        // stacking the children in a Box lets the badge sit over the column instead of beside it.
        Box (
            Modifier,
            Alignment.Center,
            false
        ) {

            Column (
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){

                // The home button gets bmenu_close_btn_padding on both sides while other buttons
                // get none; every button gets bmenu_item_image_padding under the icon to separate
                // it from the label.
                Image (
                    modifier = Modifier.padding(
                        start = if (homeButton) dimensionResource(id = R.dimen.bmenu_close_btn_padding) else 0.dp,
                        end = if (homeButton) dimensionResource(id = R.dimen.bmenu_close_btn_padding) else 0.dp,
                        top = 0.dp,
                        bottom = dimensionResource(id = R.dimen.bmenu_item_image_padding)
                    ),
                    painter = painterResource(id = iconRes),
                    colorFilter = when {
                        // This branch is checked first, so the home icon keeps its own colours
                        // whatever enabled says.
                        homeButton -> null
                        // Example: enabled = false gives the iconDisabled tint, while enabled =
                        // null falls through to the else branch and gets the normal icon tint.
                        enabled != null -> if (enabled) ColorFilter.tint(ASBTheme.colors.browserMenuColors.icon) else ColorFilter.tint(
                            ASBTheme.colors.browserMenuColors.iconDisabled
                        )
                        else -> ColorFilter.tint(ASBTheme.colors.browserMenuColors.icon)
                    },
                    contentDescription = null,
                )

                // Unlike the icon, the home button's label is still greyed when enabled is false.
                Text (
                    text = stringResource(id = labelRes),
                    color =
                    if (enabled != null)
                        if (enabled) ASBTheme.colors.browserMenuColors.icon else ASBTheme.colors.browserMenuColors.iconDisabled
                    else ASBTheme.colors.browserMenuColors.icon,
                    maxLines = 2,
                    style =
                    if (homeButton) browserMenuItemType.h2 else browserMenuItemType.h1
                )

            }

            // Badge in the top end corner, shown for any non-zero count
            if (badgeCount != null && badgeCount != 0) {
                // Clip comes before background so the error colour fills a circle, and the padding
                // after it widens the text inside that shape; a negative count is shown as well.
                Text(
                    text = badgeCount.toString(),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clip(CircleShape)
                        .background(ASBTheme.colors.error)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.bmenu_badge_padding),
                            vertical = 0.dp
                        ),
                    textAlign = TextAlign.Center,
                    color = figmaTextWhite,
                    maxLines = 1,
                    style = browserMenuItemType.h3
                )
            }

        }

    }

}
