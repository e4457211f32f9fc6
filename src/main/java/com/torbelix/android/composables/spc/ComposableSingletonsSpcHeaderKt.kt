/*
 * Defines two reusable composable lambdas that fill a button's row slot with a localized label,
 * drawn in the shared button style on one line and ellipsized when it overflows.
 */
package com.torbelix.android.composables.spc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.torbelix.android.R
import com.torbelix.android.ui.theme.spcType

internal val browserShieldButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.ssp_browser_shield),
        style = spcType.button,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Same text setup as the browser shield label, so both header buttons truncate alike; only the
 * string resource differs.
 */
internal val securityScanButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.ssp_security_scan),
        style = spcType.button,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
