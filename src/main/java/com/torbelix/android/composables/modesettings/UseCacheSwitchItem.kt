/*
 * Renders a lazy-list row with one switch that reflects the use-cache setting. The item is a
 * callable object, so it can be passed wherever a LazyItemScope composable lambda is expected.
 * Each recomposition reads useCacheState.value to set the checked position, and taps go straight
 * to onToggleClick.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.ui.theme.ASBTheme

/**
 * The switch item toggling the zone's use-cache setting.
 */
internal class UseCacheSwitchItem(
    private val onToggleClick: () -> Unit,
    private val useCacheState: State<Boolean>,
) : @Composable (LazyItemScope) -> Unit{
    
    @Composable
    override fun invoke(scope: LazyItemScope) = with(scope) {
        val title = stringResource(R.string.zone_usecache_title)
        val summaryOn = stringResource(R.string.zone_usecache_summary_on)
        val summaryOff = stringResource(R.string.zone_usecache_summary_off)
        val greenScheme = ASBTheme.colors.zoneSettingsColors
        // The switch never flips itself: its checked position comes only from useCacheState, so
        // onToggleClick must update that state or the switch stays where it is.
        SwitchWidget(enabled = true,
            title = title,
            checked = useCacheState.value,
            checkedSubtitle = summaryOn,
            uncheckedSubtitle = summaryOff,
            paddingTop = dimensionResource(R.dimen.widget_description_padding),
            subtitleColor = greenScheme.widgetSubtitle,
            onSwitch = onToggleClick)
    }
}
