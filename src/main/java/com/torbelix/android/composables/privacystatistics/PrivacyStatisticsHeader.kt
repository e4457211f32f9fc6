package com.torbelix.android.composables.privacystatistics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.privacyStatisticsType

/**
 * Declared as an extension of LazyItemScope, so it can only be called inside an item block of a
 * lazy list such as LazyColumn. It is the appearance header at the top of the statistics list,
 * with the larger top padding.
 */
@Composable
fun LazyItemScope.PrivacyStatisticsHeader() {
    GlobalHeader(
        textRes = R.string.stats_widget_settings_appearance,
        style = privacyStatisticsType.caption,
        color = ASBTheme.colors.statisticsColors.header,
        bottomPadding = dimensionResource(R.dimen.statistics_header_padding_bottom),
        topPadding = dimensionResource(R.dimen.statistics_header_padding_top_large)
    )
}
