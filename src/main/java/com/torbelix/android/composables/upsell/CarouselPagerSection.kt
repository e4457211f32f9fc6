/*
 * A composable section that shows either a full-size horizontal pager of upsell items or a single
 * full-size offer, chosen by a lambda.
 */
package com.torbelix.android.composables.upsell

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.torbelix.android.composables.upsell.upsellcommon.UpsellOffer
import com.torbelix.android.composables.upsell.upsellv1.UpsellV1
import com.torbelix.android.composables.upsell.upsellv1.UpsellV1Item

@ExperimentalPagerApi
internal class CarouselPagerSection(
	private val showPager: () -> Boolean,
	private val pagerState: PagerState,
	private val upsellItems: List<UpsellV1Item>
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		// showPager is called on each composition, so the choice follows its current result.
		if (showPager()) {
			// The page count is fixed at three, so pages 0 to 2 read upsellItems by index and the
			// list needs at least three entries. pagerState holds the current page.
			HorizontalPager(
				modifier = Modifier.fillMaxSize(),
				state = pagerState,
				count = 3
			) { index ->
				UpsellV1(upsellItems[index])
			}
		} else {
			UpsellOffer(modifier = Modifier.fillMaxSize())
		}
	}
}
