/*
 * Renders the DNS row of zone settings from an observed State<Dns?>, so the row recomposes
 * whenever that state changes. Whether TLS is enabled picks the icon, tint and title, and the Dns
 * name becomes the subtitle.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.dns.Dns
import com.torbelix.android.ui.theme.ASBTheme

/**
 * The item only reads dnsState and never writes it. The row changes only after the caller updates
 * that state, typically in response to onClick.
 */
class ZoneSettingsDnsItem(
    val onClick: () -> Unit,
    val dnsState: State<Dns?>
) {

    /**
     * When the Dns is null, the subtitle is an empty string instead of a name.
     */
    @Composable
    fun LazyItemScope.Content() {
        // A null Dns is treated like one without TLS: off icon, plain tint and plain title.
        ActionWidget(
            iconRes =
                if (dnsState.value?.isTlsEnabled == true) {
                    R.drawable.ic_dns_on
                } else {
                    R.drawable.ic_dns_off
                },
            iconTint =
                when (dnsState.value?.isTlsEnabled) {
                    true -> ASBTheme.colors.colorAccent
                    else -> ASBTheme.colors.zoneSettingsColors.iconTint
                },
            leftIconRes = R.drawable.ic_mode_settings_chevron_right,
            title =
                stringResource(
                    id = if (dnsState.value?.isTlsEnabled == true) R.string.zs_text_dns_secure else R.string.zs_text_dns
                ),
            subtitle = dnsState.value?.name ?: "",
            subtitleColor = ASBTheme.colors.zoneSettingsColors.widgetSubtitle,
            onClick = onClick
        )
    }
}
