/*
 * Exposes a PagerState as a PagerScope; both properties read the state on every access, so they
 * track its current values.
 */
package pager.scroll

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
class PagerScopeAdapter(private val pagerState: PagerState) : PagerScope {
    override val currentPage: Int
        get() = pagerState.currentPage
    override val currentPageOffset: Float
        get() = pagerState.currentPageOffset
}
