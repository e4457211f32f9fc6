/*
 * Renders the statistics-settings action row with a statistics icon and a chevron resource passed
 * as leftIconRes, using the zone-settings icon tint from the theme; it holds no state and forwards
 * each tap to onClick.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.ui.theme.ASBTheme

internal class ZoneSettingsPrivacyStatisticsItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ActionWidget(
            iconRes = R.drawable.ic_statistics_show,
            title = stringResource(id = R.string.stats_settings_title),
            leftIconRes = R.drawable.ic_mode_settings_chevron_right,
            iconTint = ASBTheme.colors.zoneSettingsColors.iconTint,
            onClick = onClick
        )
    }
}
