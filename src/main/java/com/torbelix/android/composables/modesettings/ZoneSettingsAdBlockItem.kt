/*
 * Renders one lazy-list row for a zone's ad-blocking setting. The on/off state in model.isAdBlock
 * picks the title, icon and tint together, and the subtitle comes from the model's adBlockProfile.
 * A click is handed unchanged to the caller's onClick.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme

class ZoneSettingsAdBlockItem(
    val model: ZoneModel,
    val onClick: () -> Unit
) {

    @Composable
    fun LazyItemScope.Content() {
        // isAdBlock is read only once, so the title, icon and tint in this row always agree with
        // each other.
        val value = model.isAdBlock
        val title =
            when (value) {
                true -> stringResource(id = R.string.spc_blockads_on)
                false -> stringResource(id = R.string.spc_blockads_off)
            }
        // adBlockProfile.title is used as a string resource id, so it must name an existing
        // resource.
        val subtitle = stringResource(id = model.adBlockProfile.title)
        ActionWidget(
            iconRes = if (value) R.drawable.ic_adblock_on else R.drawable.ic_adblock_off,
            iconTint = if (value) ASBTheme.colors.colorAccent else ASBTheme.colors.zoneSettingsColors.iconTint,
            leftIconRes = R.drawable.ic_mode_settings_chevron_right,
            title = title,
            subtitle = subtitle,
            subtitleColor = ASBTheme.colors.zoneSettingsColors.widgetSubtitle,
            onClick = onClick
        )
    }
}
