package com.torbelix.android.composables.upsell

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.composables.upsell.upsellcommon.UpsellOffer
import com.torbelix.android.composables.upsell.upsellv3.UpsellV3
import resources.DimenResolver

/**
 * isV3 is read on every composition, so a switch between layouts takes effect on the next
 * recomposition.
 */
internal class UpsellCarouselContent(
        private val isV3: () -> Boolean,
        private val noPadding: Boolean
) {
    @Composable
    operator fun invoke() {
        // Only the V3 layout gets padding, and only at the top. The size depends on noPadding,
        // taken from the matching dimension resource.
        if (!isV3()) UpsellOffer(Modifier.fillMaxSize())
        else
            UpsellV3(
                    modifier =
                            Modifier.fillMaxSize().padding(
                                            start = 0.dp,
                                            top = if (noPadding) DimenResolver.resolve(currentComposer, -897136295, R.dimen.pro_upsell_no_padding, currentComposer, 0).dp
                                            else DimenResolver.resolve(currentComposer, -897136131, R.dimen.pro_content_side, currentComposer, 0).dp,
                                            end = 0.dp,
                                            bottom = 0.dp
                            )
            )
    }
}
