/*
 * Shows the shields caption as a single Text styled with the security scan subtitle type and the
 * footer colour.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType

@Composable
fun AnimatedVisibilityScope.ShieldsText() {
    // Uses the same start, top, end and bottom section padding as the attention header row, so its
    // insets match that header's.
    Text(
        text = stringResource(R.string.ssp_sp_shields),
        modifier = Modifier.padding(
            dimensionResource(R.dimen.scan_section_side),
            dimensionResource(R.dimen.scan_section_top),
            dimensionResource(R.dimen.scan_section_side),
            dimensionResource(R.dimen.scan_section_bottom)
        ),
        color = ASBTheme.colors.spcColors.ssFooter,
        style = securityScanType.subtitle2
    )
}
