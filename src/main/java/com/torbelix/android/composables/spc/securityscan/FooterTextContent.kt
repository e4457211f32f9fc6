/*
 * Renders the centered footer line of the security scan list, choosing the pro or free footer
 * string from the constructor flag. invoke reads string and dimension resources during
 * composition, so it must be called from a composable context such as a lazy list item.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType

/**
 * Footer text.
 * @param isPro - flag identifies the free / pro version
 */
class FooterTextContent(
    private val isPro: Boolean
) {

    @Composable
    fun invoke(scope: LazyItemScope) {

        val text = stringResource(if (isPro) R.string.ssp_footer_pro else R.string.ssp_footer)
        // fillMaxWidth followed by wrapContentWidth centers the text within the full row width.
        // The two-value padding applies the side dimension horizontally and the large padding
        // dimension vertically.
        val textMod = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(
                dimensionResource(id = R.dimen.spc_content_side),
                dimensionResource(id = R.dimen.spc_content_padding_large)
            )
            .testTag("footer_text")

        Text(
            text = text, modifier = textMod,
            color = ASBTheme.colors.spcColors.ssFooter, style = securityScanType.h3
        )
    }
}
