/*
 * Measures one item of a lazy layout at a fixed cross-axis size taken from its lane, then hands
 * the placeables to the factory to build the MeasuredItem.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.lazygrid.measure

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measures an item to the cross-axis size of its lane.
 */
internal class ItemMeasurer(
    val isVertical              : Boolean,
    val itemProvider            : LazyLayoutItemProvider,
    val measureScope            : LazyLayoutMeasureScope,
    val resolvedSlotSums        : IntArray,
    val measuredItemFactory     : MeasuredItemFactory,
) {

    fun measureItem(
        index: Int,
        lane: Int,
    ): MeasuredItem {
        val key = itemProvider.getKey(index)
        // resolvedSlotSums acts as running totals of lane sizes, so a lane spans from the previous
        // sum, or 0 for lane 0, up to its own. For example, sums [100, 250, 300] give lane 1 a
        // size of 150. A lane outside the array throws.
        val startIndex = if (lane == 0) 0 else resolvedSlotSums[lane - 1]
        val endSpan = resolvedSlotSums[lane]
        val itemSize = endSpan - startIndex
        // Vertical layouts fix the width and horizontal ones the height, leaving the main axis
        // open to the item.
        val itemConstraints = if (isVertical) {
            Constraints.fixedWidth(itemSize)
        } else {
            Constraints.fixedHeight(itemSize)
        }
        val placeables = measureScope.measure(index, itemConstraints)
        return measuredItemFactory.createMeasuredItem(key, placeables, index, lane)
    }
}
