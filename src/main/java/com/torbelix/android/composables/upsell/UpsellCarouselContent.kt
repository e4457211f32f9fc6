/*
 * Picks which upsell layout to compose. The no-argument invoke shows UpsellOffer, or UpsellV3 with
 * only a top padding when isV3 returns true. The pager-based invoke shows UpsellV6Offer when
 * isPagerShown returns false, and otherwise a three-page HorizontalPager driven by the caller's
 * pagerState. isV3 and isPagerShown are called each time invoke runs, so their results can switch
 * the layout between recompositions.
 */
package com.torbelix.android.composables.upsell

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torbelix.android.R
import com.torbelix.android.composables.upsell.upsellcommon.UpsellOffer
import com.torbelix.android.composables.upsell.upsellv3.UpsellV3
import androidx.compose.ui.res.dimensionResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.torbelix.android.composables.upsell.upsellv6.UpsellV6FirstScreen
import com.torbelix.android.composables.upsell.upsellv6.UpsellV6Item
import com.torbelix.android.composables.upsell.upsellv6.UpsellV6Offer
import com.torbelix.android.composables.upsell.upsellv6.UpsellV6SecondScreen

internal class UpsellCarouselContent(
        private val isV3: () -> Boolean,
        private val noPadding: Boolean
) {
    @Composable
    operator fun invoke() {
        // For the top padding, noPadding true uses pro_upsell_no_padding and false uses
        // pro_content_side; start, end and bottom stay at 0.dp.
        if (!isV3()) UpsellOffer(Modifier.fillMaxSize())
        else
            UpsellV3(
                    modifier =
                            Modifier.fillMaxSize().padding(
                                            start = 0.dp,
                                            top = if (noPadding) dimensionResource(R.dimen.pro_upsell_no_padding)
                                            else dimensionResource(R.dimen.pro_content_side),
                                            end = 0.dp,
                                            bottom = 0.dp
                            )
            )
    }

    /**
     * The V6 layout: the offer screen alone, or a three-page pager of feature screens and the
     * second screen, as isPagerShown decides.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    @Suppress("NAME_SHADOWING")
    operator fun invoke(pagerState: PagerState, items: List<UpsellV6Item>, isPagerShown: () -> Boolean)
    {
      if (!isPagerShown())
      {
        // This local copy shadows the field, which is why NAME_SHADOWING is suppressed; it holds
        // the same value.
        val noPadding = noPadding

        UpsellV6Offer(
          Modifier
            .fillMaxSize()
            .padding(
              top = if (noPadding) dimensionResource(R.dimen.pro_upsell_no_padding)
              else dimensionResource(R.dimen.pro_content_side)
            )
        )
      }
      else
      {
        HorizontalPager(
          count = 3,
          modifier = Modifier.fillMaxSize(),
          state = pagerState
        ) { page ->
          when
          {
            // Pages 0 and 1 index into items, so items needs at least two entries; page 2 shows
            // the second screen.
            page > 1 -> UpsellV6SecondScreen()
            else     -> UpsellV6FirstScreen(items[page])
          }
        }
      }
    }
}
