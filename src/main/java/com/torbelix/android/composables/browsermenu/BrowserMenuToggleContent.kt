/*
 * Holds a toggle-style browser menu item in two forms: a composable function object that draws an
 * icon over a label, picking the icon by checked, and a top-level builder that wraps that content
 * in a MenuIconButton. The builder returns a lambda that takes a MultipleEventsCutterManager, so
 * clicks are passed to its processEvent instead of calling onClick directly. Colours follow the
 * same rule as BrowserMenuButtonContent: a null or true enabled draws normal colours, and false
 * draws disabled ones.
 */
package com.torbelix.android.composables.browsermenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.browserMenuItemType
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.torbelix.android.composables.utils.MultipleEventsCutterManager

internal class BrowserMenuToggleContent(
    private val checked: Boolean,
    @DrawableRes private val checkedIconRes: Int,
    @DrawableRes private val uncheckedIconRes: Int,
    private val enabled: Boolean?,
    @StringRes private val labelRes: Int,
    private val changedFlags: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column (
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){

            // Only bottom padding is set; checked true loads checkedIconRes, and false loads
            // uncheckedIconRes.
            Image (
                modifier = Modifier.padding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 0.dp,
                    bottom = dimensionResource(id = R.dimen.bmenu_item_image_padding)
                ),
                painter = painterResource(id = if (checked) checkedIconRes else uncheckedIconRes),
                colorFilter = when {
                    // A null enabled reaches the else branch and tints as enabled, so only false
                    // greys the icon.
                    enabled != null -> if (enabled) ColorFilter.tint(ASBTheme.colors.browserMenuColors.icon) else ColorFilter.tint(
                        ASBTheme.colors.browserMenuColors.iconDisabled
                    )
                    else -> ColorFilter.tint(ASBTheme.colors.browserMenuColors.icon)
                },
                contentDescription = null,
            )

            // The label follows the icon's colour rule and always uses the h1 style.
            Text (
                text = stringResource(id = labelRes),
                color =
                if (enabled != null)
                    if (enabled) ASBTheme.colors.browserMenuColors.icon else ASBTheme.colors.browserMenuColors.iconDisabled
                else ASBTheme.colors.browserMenuColors.icon,
                maxLines = 2,
                style = browserMenuItemType.h1
            )

        }

    }

}

/**
 * The six-argument call inside the content lambda resolves to the class constructor, since this
 * function takes ten; highlighted becomes checked and iconResId becomes the checked icon. The
 * button is enabled unless enabled is exactly false, so null also counts as enabled here.
 */
fun BrowserMenuToggleContent(
        modifier: Modifier,
        isLandscape: Boolean,
        enabled: Boolean?,
        interactionSource: MutableInteractionSource,
        onClick: () -> Unit,
        highlighted: Boolean,
        iconResId: Int,
        labelResId: Int,
        uncheckedIconResId: Int,
        flagsMask: Int
): @Composable (MultipleEventsCutterManager) -> Unit = {
    manager ->
    MenuIconButton(
            onClick = { manager.processEvent { onClick() } },
            modifier = modifier.padding(
                    vertical = if (isLandscape) {
                        // Landscape and portrait read separate vertical padding dimensions.
                        dimensionResource(R.dimen.bmenu_item_padding_landscape)
                    } else {
                        dimensionResource(R.dimen.bmenu_item_padding_portrait)
                    }
            ),
            enabled = enabled != false,
            source = interactionSource,
            content = { BrowserMenuToggleContent(
                    highlighted,
                    iconResId,
                    uncheckedIconResId,
                    enabled,
                    labelResId,
                    flagsMask
            )() }
    )
}
