package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.torbelix.android.ui.theme.ASBTheme

/**
 * Landscape variant of the scan header: passes its values through to SecurityScanHeader with
 * isLandscape fixed to true, so one header composable serves both orientations.
 */
internal class SecurityScanLandscapeHeaderItem(
    private val isIdle: Boolean,
    private val titleRes: Int,
    private val headerTitle: String,
    private val headerSubtitle: String,
    private val scanDate: String,
    private val scanCount: String,
    private val scanResult: String,
    private val scanSummary: String,
    private val colorValue: ULong,
    private val isPro: Boolean,
    private val isExpanded: Boolean,
    private val hasIcon: Boolean,
    private val showProgress: Boolean,
    private val onHeaderClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onDetails: () -> Unit,
    private val onFix: () -> Unit,
    private val onIgnore: () -> Unit
) {
    @Composable
    fun Content() {
        // colorValue is handed to the Color(ULong) constructor, so it must be a packed Compose
        // Color value such as Color.value, not a plain ARGB int. The bullet shows whenever the
        // scan is not idle.
        SecurityScanHeader(
            titleRes = titleRes,
            headerTitle = headerTitle,
            headerSubtitle = headerSubtitle,
            scanDate = scanDate,
            scanCount = scanCount,
            scanResult = scanResult,
            scanSummary = scanSummary,
            tint = Color(colorValue),
            isPro = isPro,
            isLandscape = true,
            isExpanded = isExpanded,
            hasIcon = hasIcon,
            showBullet = !isIdle,
            showProgress = showProgress,
            background = ASBTheme.colors.spcColors.ssHeaderBackground,
            onHeaderClick = { onHeaderClick() },
            onDismiss = { onDismiss() },
            onDetails = { onDetails() },
            onFix = { onFix() },
            onIgnore = { onIgnore() }
        )
    }
}
