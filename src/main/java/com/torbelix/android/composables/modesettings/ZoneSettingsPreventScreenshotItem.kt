/*
 * Renders an always-enabled switch for the masking option, taking its checked position from the
 * caller's State and forwarding toggles to onClick without changing that State itself.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.ui.theme.ASBTheme

internal class ZoneSettingsPreventScreenshotItem(
    private val onClick: () -> Unit,
    private val checkedView: State<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SwitchWidget(
            title = stringResource(id = R.string.masking_title),
            enabled = true,
            checked = checkedView.value,
            checkedSubtitle = stringResource(id = R.string.masking_summary),
            uncheckedSubtitle = stringResource(id = R.string.masking_summary),
            subtitleColor = ASBTheme.colors.zoneSettingsColors.widgetSubtitle,
            onSwitch = onClick
        )
    }
}
