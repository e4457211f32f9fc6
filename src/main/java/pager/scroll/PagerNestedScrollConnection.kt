/*
 * Nested-scroll hook for a pager: after children scroll, it claims leftover delta or velocity
 * through consume, passing the reverse and overscroll flags.
 */
package pager.scroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.consume

@OptIn(ExperimentalPagerApi::class)
class PagerNestedScrollConnection(
        private val pagerReverse: Boolean,
        private val includeOverscroll: Boolean,
        private val pagerState: PagerState
) : NestedScrollConnection {
    /**
     * Claims leftover fling velocity only when the pager rests exactly on a page (offset 0f);
     * otherwise it claims none.
     */
    override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity
    ): Velocity = if (pagerState.currentPageOffset == 0f) {
        consume(available, pagerReverse, includeOverscroll)
    } else {
        Velocity.Zero
    }

    /**
     * Only leftover from fling-driven scrolling is claimed; other sources get Offset.Zero.
     */
    override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
    ): Offset = if (source == NestedScrollSource.Fling) {
        consume(available, pagerReverse, includeOverscroll)
    } else {
        Offset.Zero
    }
}
