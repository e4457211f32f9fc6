/*
 * Renders the landscape list footer as one centred line of text. Its string is chosen by the isPro
 * flag, and its colour and style come from the security-scan theme. The flag is fixed when the
 * object is built, so showing the other text needs a new instance.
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType

class LandscapeFooterItem(val isPro: Boolean) : @Composable (LazyItemScope) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope) = scope.run {
        // fillMaxWidth followed by wrapContentWidth lets the text keep its own width inside a
        // full-width slot and centres it there. Padding with two values applies the side inset
        // horizontally and the large content padding vertically.
        Text(
            text = stringResource(if (isPro) R.string.ssp_footer_pro else R.string.ssp_footer),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(
                    dimensionResource(R.dimen.spc_content_side),
                    dimensionResource(R.dimen.spc_content_padding_large)
                ),
            color = ASBTheme.colors.spcColors.ssFooter,
            style = securityScanType.h3
        )
    }
}
