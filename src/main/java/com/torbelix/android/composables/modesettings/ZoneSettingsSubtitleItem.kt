/*
 * Shows a centered subtitle line as a lazy-list item, with its text loaded from the string
 * resource id in res.subtitleRes.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.zoneSettingsType

internal class ZoneSettingsSubtitleItem(
    private val res: ZoneSettingsRes
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // fillMaxWidth and then wrapContentWidth center the text, and gs_menu_item_padding applies
        // to the start, end and bottom with no top padding.
        val modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .padding(
                start = dimensionResource(id = R.dimen.gs_menu_item_padding),
                end = dimensionResource(id = R.dimen.gs_menu_item_padding),
                bottom = dimensionResource(id = R.dimen.gs_menu_item_padding)
            )
        val titleText = stringResource(id = res.subtitleRes)
        // The color comes from ASBTheme.colors.onBackground and the style from
        // zoneSettingsType.subtitle1, the same type holder LaunchModeItem uses for its button.
        Text(
            text = titleText,
            modifier = modifier,
            color = ASBTheme.colors.onBackground,
            style = zoneSettingsType.subtitle1
        )
    }
}
