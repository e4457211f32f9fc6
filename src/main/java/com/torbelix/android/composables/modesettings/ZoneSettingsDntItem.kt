/*
 * Renders a zone's Do Not Track switch row. The checked state comes from the observed dntState,
 * and the switch is enabled only when the security preset allows changing its DNT component.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.ui.theme.ASBTheme

class ZoneSettingsDntItem(
    val preset: ZoneSecurityPreset,
    val onClick: () -> Unit,
    val dntState: State<Boolean>
) {

    @Composable
    fun LazyItemScope.Content() {
        // The checked value comes only from dntState, so a tap shows its result only after the
        // caller's onClick changes that state.
        SwitchWidget(
            iconRes = R.drawable.ic_dnt,
            iconColor = ASBTheme.colors.zoneSettingsColors.iconTint,
            title = stringResource(id = R.string.zs_switch_dnt),
            checked = dntState.value,
            enabled = preset.isChangeAllowed(ZoneSecurityPreset.PresetComp.DNT),
            onSwitch = onClick
        )
    }
}
