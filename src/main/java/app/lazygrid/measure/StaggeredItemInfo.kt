/*
 * Describes one placed staggered-grid item through the LazyStaggeredGridItemInfo interface. Beyond
 * the interface's offset, index, lane, key and size, it also keeps the item's placeables, span and
 * reverseLayout flag.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.lazygrid.measure

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal class StaggeredItemInfo(
    override val offset         : IntOffset,
    override val index          : Int,
    override val lane           : Int,
    override val key            : Any,
    override val size           : IntSize,
    val placeables              : List<Placeable>,
    val span                    : Long,
    val reverseLayout           : Boolean,
): LazyStaggeredGridItemInfo
