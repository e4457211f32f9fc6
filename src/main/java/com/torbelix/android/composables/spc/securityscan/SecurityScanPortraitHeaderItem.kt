/*
 * Collects the values and callbacks the security scan header needs and passes them to
 * SecurityScanHeader when Content is composed. Each callback is wrapped in a new lambda that calls
 * the stored function at click time, so the header receives wrappers rather than the stored
 * functions.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Every field is read-only, so new header values need a new item built with the updated arguments.
 */
internal class SecurityScanPortraitHeaderItem(
    private val isScanning: Boolean,
    private val progress: Int,
    private val scanStatusLabel: String?,
    private val zoneMode: String,
    private val lastScanLabel: String,
    private val ipAddressLabel: String,
    private val locationLabel: String,
    private val ispLabel: String,
    private val scanStatusLabelColor: Color,
    private val isPro: Boolean,
    private val hasIssueBadge: Boolean,
    private val isIpScanInvalid: Boolean,
    private val isLandscape: Boolean,
    private val onBrowserShieldTab: () -> Unit,
    private val onSubtitle: () -> Unit,
    private val onCloseButton: () -> Unit,
    private val onUpgrade: () -> Unit,
    private val onStartScan: () -> Unit
) {
    /**
     * isPro is passed as isSecure and hasIssueBadge as showBadge, the header action is shown in
     * every case, and the background always comes from the theme's header color.
     */
    @Composable
    fun Content() {
        // A null status label falls back to the online-threats string. The scan button is enabled
        // only while no scan runs, and its ring shows the error color when the IP scan is invalid.
        SecurityScanHeader(
            scanStatusLabel = scanStatusLabel ?: stringResource(id = R.string.ssp_online_threats),
            progress = progress,
            zoneMode = zoneMode,
            lastScanLabel = lastScanLabel,
            ipAddressLabel = ipAddressLabel,
            locationLabel = locationLabel,
            ispLabel = ispLabel,
            statusColor = scanStatusLabelColor,
            isSecure = isPro,
            isLandscape = isLandscape,
            showBadge = hasIssueBadge,
            showHeaderAction = true,
            startScanEnabled = !isScanning,
            startScanActive = isIpScanInvalid,
            backgroundColor = ASBTheme.colors.spcColors.ssHeaderBackground,
            onBrowserShieldTab = { onBrowserShieldTab() },
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onUpgrade = { onUpgrade() },
            onStartScan = { onStartScan() }
        )
    }
}
