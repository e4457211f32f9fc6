/*
 * Draws a centered, padded, green rounded launch button as a lazy-list item, and tapping it calls
 * the supplied onLaunch callback.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton
import com.torbelix.android.ui.theme.zoneSettingsType

/**
 * Holds only the click callback, which goes unchanged to the button's onClick.
 */
internal class LaunchModeItem(
    private val onLaunch: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // fillMaxWidth and then wrapContentWidth center the button within the full row width, and
        // the padding after them adds gs_menu_item_padding on all sides around the button.
        val modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .padding(all = dimensionResource(id = R.dimen.gs_menu_item_padding))
        // The corner radius comes from the card_corner_radius dimension, so the button's rounding
        // matches that resource.
        GreenRoundedButton(
            modifier = modifier,
            text = stringResource(id = R.string.security_mode_launchnow),
            shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius)),
            style = zoneSettingsType.button,
            onClick = onLaunch
        )
    }
}
