package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.torbelix.android.ui.theme.ASBTheme

/**
 * Landscape variant of the scan header: passes its values through to SecurityScanHeader with
 * the screen's orientation, so one header composable serves both orientations.
 */
internal class SecurityScanLandscapeHeaderItem(
    private val isScanning: Boolean,
    private val progress: Int,
    private val zoneMode: String,
    private val lastScanLabel: String,
    private val ipAddressLabel: String,
    private val locationLabel: String,
    private val ispLabel: String,
    private val scanStatusLabel: String,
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
    @Composable
    fun Content() {
        // The scan button is enabled whenever no scan runs; its ring shows the error color when
        // the IP scan is invalid.
        SecurityScanHeader(
            progress = progress,
            zoneMode = zoneMode,
            lastScanLabel = lastScanLabel,
            ipAddressLabel = ipAddressLabel,
            locationLabel = locationLabel,
            ispLabel = ispLabel,
            scanStatusLabel = scanStatusLabel,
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
