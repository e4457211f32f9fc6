/*
 * Holds the inputs of one staggered-grid measure pass and builds its ItemMeasurer. The measurer's
 * factory gives an item trailing spacing only when its lane has a following item. The remaining
 * parameters are only stored here.
 */
@file:OptIn(ExperimentalFoundationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazygrid.measure

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.layout.Placeable

internal class StaggeredGridMeasureContext(
    val state                    : LazyStaggeredGridState,
    val itemProvider             : LazyLayoutItemProvider,
    val slotSums                 : IntArray,
    val constraints              : Long,
    val isVertical               : Boolean,
    val measureScope             : LazyLayoutMeasureScope,
    val spacing                  : Int,
    val contentOffset            : Long,
    val contentPadding           : Int,
    val afterContentPadding      : Int,
    val spacingAfter             : Int,
    val mainAxisSpacing          : Int,
) {

    /**
     * Properties initialize in declaration order, so spans is set after this. That is acceptable
     * only because the factory reads spans when an item is measured, which must happen after
     * construction.
     */
    val itemMeasurer = ItemMeasurer(
        isVertical          = isVertical,
        itemProvider        = itemProvider,
        measureScope        = measureScope,
        resolvedSlotSums    = slotSums,
        measuredItemFactory = object : MeasuredItemFactory {
            override fun createMeasuredItem(
                key         : Any,
                placeables  : List<Placeable>,
                index       : Int,
                lane        : Int,
            ): MeasuredItem {
                // The next index comes from the state's spans for this lane. For example, with 10
                // items a next index of 10 is out of range, so the item is its lane's last and
                // gets 0 spacing.
                val nextIndex = spans.findNextItemIndex(index, lane)
                val hasSpacing = nextIndex < itemProvider.itemCount
                return MeasuredItem(
                    index          = index,
                    key            = key,
                    placeables     = placeables,
                    isVertical     = isVertical,
                    contentOffset  = contentOffset,
                    spacingAfter   = if (hasSpacing) spacingAfter else 0,
                )
            }
        }
    )

    val spans = state.spans
}
