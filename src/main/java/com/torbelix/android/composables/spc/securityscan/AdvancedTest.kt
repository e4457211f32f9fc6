/*
 * Renders a horizontally centered, underlined, accent-colored label followed by a link icon, and
 * calls onAdvancedTest when the row is tapped. Tapping produces no ripple or other press
 * highlight.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType

/**
 * Composable which shows the advanced testing link.
 *
 * @param onAdvancedTest the user has initiated an advance test
 * @param modifier modifier for this composable
 */
@Composable
fun AdvancedTest(modifier: Modifier = Modifier, onAdvancedTest: () -> Unit) {
    // remember keeps one interaction source across recompositions; because it is paired with
    // indication = null, presses are tracked but never drawn.
    val interactionSource = remember { MutableInteractionSource() }
    // fillMaxWidth then wrapContentWidth lets the row take the parent's full width while centering
    // content sized to its children, and since clickable comes after, only that centered content
    // area responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onAdvancedTest()
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // align(CenterVertically) overrides the row's Top alignment, so the text and the icon line
        // up on their centers.
        Text(
            text = stringResource(id = R.string.ssp_ip_dns_test),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ASBTheme.colors.colorAccent,
            textDecoration = TextDecoration.Underline,
            style = securityScanType.h4
        )
        // A null contentDescription makes accessibility services skip the icon, so the text alone
        // describes the link.
        Icon(
            painter = painterResource(R.drawable.ic_link),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(dimensionResource(id = R.dimen.scan_item_padding_button)),
            tint = ASBTheme.colors.colorAccent,
        )
    }
}
