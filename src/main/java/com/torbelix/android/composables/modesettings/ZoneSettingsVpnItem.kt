/*
 * Renders the VPN row of zone settings. The title shows on or off from model.isVpnOn, the subtitle
 * names the chosen location by city and short country name, and a flag image is picked from the
 * model's country code. A click goes straight to the caller's onClick.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.LocationFlagUtils
import com.torbelix.android.vpn.Location

class ZoneSettingsVpnItem(
    val model: ZoneModel,
    val location: Location,
    val onClick: () -> Unit
) {

    @Composable
    fun LazyItemScope.Content() {
        val title =
            when (model.isVpnOn) {
                // The localized on/off word is passed as the format argument of zs_switch_vpn, so
                // the template must take one string argument.
                true -> stringResource(id = R.string.zs_switch_vpn, stringResource(id = R.string.switch_on))
                false -> stringResource(id = R.string.zs_switch_vpn, stringResource(id = R.string.switch_off))
            }
        // The subtitle uses location.countryShort, while the flag below uses model.countryShort,
        // so the two come from different objects.
        val subtitle = "${location.city}, ${location.countryShort}"
        // getFlagModel may return a String path or some other image model. Only a String is
        // wrapped in a RemoteImageModel, and anything else goes to imageModel as is.
        val commPath = LocationFlagUtils.getFlagModel(model.countryShort)
        val imageSrc =
            when (commPath) {
                is String -> RemoteImageModel(commPath)
                else -> commPath
            }
        ActionWidget(
            leftIconRes = R.drawable.ic_mode_settings_chevron_right,
            title = title,
            subtitle = subtitle,
            subtitleColor = ASBTheme.colors.zoneSettingsColors.widgetSubtitle,
            imageModel = imageSrc,
            onClick = onClick
        )
    }
}
