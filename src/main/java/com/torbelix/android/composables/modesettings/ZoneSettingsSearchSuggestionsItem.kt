/*
 * Builds one zone-settings switch row with an icon in the theme's tint, and hands every toggle to
 * onClick.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.ui.theme.ASBTheme

/**
 * This switch can always be edited. It reads checkedView during composition, so the row redraws
 * whenever that state changes.
 */
internal class ZoneSettingsSearchSuggestionsItem(
    private val onClick: () -> Unit,
    private val checkedView: State<Boolean>
) {
    /**
     * The LazyItemScope argument is never read.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // onSwitch gets onClick unchanged and passes no new value, so the switch moves only when
        // the owner updates checkedView.
        SwitchWidget(
            iconRes = R.drawable.ic_search_suggestions,
            iconColor = ASBTheme.colors.zoneSettingsColors.iconTint,
            enabled = true,
            checked = checkedView.value,
            title = stringResource(id = R.string.zs_text_seach_suggestions),
            onSwitch = onClick
        )
    }
}
