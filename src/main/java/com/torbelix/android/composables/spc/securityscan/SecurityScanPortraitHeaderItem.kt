package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Holds every header value and callback, so Content() needs no arguments. The background color is
 * read from the theme at composition.
 */
internal class SecurityScanPortraitHeaderItem(
    private val title: String?,
    private val isNotScanning: Boolean,
    private val threatCount: Int,
    private val summary: String,
    private val lastScanned: String,
    private val statusText: String,
    private val recommendation: String,
    private val footnote: String,
    private val tintColor: Color,
    private val hasIssues: Boolean,
    private val isExpanded: Boolean,
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val onScanClick: () -> Unit,
    private val onDetailsClick: () -> Unit,
    private val onFixClick: () -> Unit,
    private val onIgnoreClick: () -> Unit,
    private val onDismissClick: () -> Unit
) {
    @Composable
    fun Content() {
        // A null title falls back to the online-threats string. Details show only when scanning is
        // on, the inverse of isNotScanning. Layout is always portrait.
        SecurityScanHeader(
            title = title ?: stringResource(id = R.string.ssp_online_threats),
            threatCount = threatCount,
            summary = summary,
            lastScanned = lastScanned,
            statusText = statusText,
            recommendation = recommendation,
            footnote = footnote,
            tintColor = tintColor,
            hasIssues = hasIssues,
            isPortrait = true,
            isExpanded = isExpanded,
            isLoading = isLoading,
            showDetails = !isNotScanning,
            isScanEnabled = isEnabled,
            bgColor = ASBTheme.colors.spcColors.ssHeaderBackground,
            onScanClick = { onScanClick() },
            onDetailsClick = { onDetailsClick() },
            onFixClick = { onFixClick() },
            onIgnoreClick = { onIgnoreClick() },
            onDismissClick = { onDismissClick() }
        )
    }
}
