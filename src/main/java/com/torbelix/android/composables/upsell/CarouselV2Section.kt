/*
 * A composable section that shows the second upsell layout filling its space, or the shared offer
 * when the lambda returns false.
 */
package com.torbelix.android.composables.upsell

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.composables.upsell.upsellcommon.UpsellOffer
import com.torbelix.android.composables.upsell.upsellv2.UpsellV2

@ExperimentalAnimationApi
internal class CarouselV2Section(
	private val compactPadding: Boolean,
	private val showPager: () -> Boolean
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		// showPager is read on each composition, so the branch follows its current result.
		if (showPager()) {
			// The top padding is a dimension resource: pro_upsell_no_padding when compactPadding
			// is true, otherwise pro_content_side.
			UpsellV2(
				modifier = Modifier
					.fillMaxSize()
					.padding(top = if (compactPadding) dimensionResource(R.dimen.pro_upsell_no_padding) else dimensionResource(R.dimen.pro_content_side))
			)
		} else {
			UpsellOffer(modifier = Modifier.fillMaxSize())
		}
	}
}
