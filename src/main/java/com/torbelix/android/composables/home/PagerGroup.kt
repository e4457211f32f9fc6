package com.torbelix.android.composables.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.utils.lerp
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue

//Pager of the statistics widgets; each page is scaled and faded by its distance from the current page
@Composable
internal fun PagerGroup(
    pageIndexRef: Ref.IntRef,
    pagerState: PagerState,
    constraintScope: ConstraintLayoutScope,
    startRef: ConstrainedLayoutReference,
    indicatorRef: ConstrainedLayoutReference,
    statistics: (Int) -> List<StatData>,
    context: Context
) {
    // The page count comes from pageIndexRef.element, not the size of the statistics list, so the
    // caller must keep the two in step; statistics gives each page its own items.
    HorizontalPager(count = pageIndexRef.element, state = pagerState) { pageIndex ->
        PrivacyStatisticsWidgets(
            modifier = with(constraintScope) {
                Modifier
                    .graphicsLayer {
                        // Calculate the absolute offset for the current page from the
                        // scroll position. We use the absolute value which allows us to mirror
                        // any effects for both directions
                        val pageOffset = calculateCurrentOffsetForPage(pageIndex).absoluteValue
                        // The offset is clamped to 0..1, so pages farther away keep the minimum:
                        // offset 0 gives scale 1, 0.5 gives 0.925, and 1 or more gives 0.85.
                        val finalScale = lerp(0.85f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                        scaleX = finalScale
                        scaleY = finalScale
                        // The same fraction drives alpha, so a page one full page away is fully
                        // transparent.
                        alpha = lerp(0f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                    }
                    .constrainAs(startRef) {
                        start.linkTo(parent.start)
                        // Ending at the indicator's start, with fillToConstraints width, keeps the
                        // pager from overlapping the indicator.
                        end.linkTo(indicatorRef.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
            },
            statistics(pageIndex),
            context
        )
    }
}
