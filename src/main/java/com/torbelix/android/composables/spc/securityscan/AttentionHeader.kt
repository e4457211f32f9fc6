/*
 * Renders a single row holding a warning-triangle icon and the attention label, inset by the scan
 * section side, top and bottom dimensions.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType

/**
 * The AnimatedVisibilityScope receiver limits callers to animated-visibility content; the body
 * never uses it.
 */
@Composable
fun AnimatedVisibilityScope.AttentionHeader() {
    // The four positional padding values are start, top, end and bottom, so both horizontal insets
    // share scan_section_side.
    Row(
        modifier = Modifier.padding(
            dimensionResource(R.dimen.scan_section_side),
            dimensionResource(R.dimen.scan_section_top),
            dimensionResource(R.dimen.scan_section_side),
            dimensionResource(R.dimen.scan_section_bottom)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Overrides the row's top alignment for the icon only, centring it against the label's
        // height; a null description leaves the icon out of accessibility output.
        Image(
            painter = painterResource(id = R.drawable.ic_warning_triangle),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        Text(
            text = stringResource(R.string.ssp_attention),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.spc_tab_badge_hmargin)
            ),
            color = ASBTheme.colors.spcColors.ssIssueHeader,
            style = securityScanType.subtitle2
        )
    }
}
