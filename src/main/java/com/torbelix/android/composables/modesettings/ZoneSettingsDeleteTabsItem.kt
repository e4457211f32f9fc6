/*
 * Renders the delete-tabs switch row, taking its checked position from an outside State<Boolean>
 * and its enabled flag from the zone security preset; a toggle only calls onClick, so the row
 * flips only once the caller changes the State it passed in.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.ui.theme.ASBTheme

internal class ZoneSettingsDeleteTabsItem(
    private val preset: ZoneSecurityPreset,
    private val onClick: () -> Unit,
    private val checkedView: State<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SwitchWidget(
            iconRes = R.drawable.ic_delete_tabs,
            iconColor = ASBTheme.colors.zoneSettingsColors.iconTint,
            enabled = preset.isChangeAllowed(ZoneSecurityPreset.PresetComp.DTE),
            checked = checkedView.value,
            title = stringResource(id = R.string.zs_switch_deletetabs),
            subtitlePaddingTop = dimensionResource(id = R.dimen.widget_description_padding),
            checkedSubtitle = stringResource(id = R.string.zs_switch_deletetabs_descr),
            uncheckedSubtitle = stringResource(id = R.string.zs_switch_deletetabs_descr),
            subtitleColor = ASBTheme.colors.zoneSettingsColors.widgetSubtitle,
            onSwitch = onClick
        )
    }
}
