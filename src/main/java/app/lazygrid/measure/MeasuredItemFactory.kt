/*
 * Builds a MeasuredItem from an item's key, placeables, index and lane.
 */
package app.lazygrid.measure

import androidx.compose.ui.layout.Placeable

internal fun interface MeasuredItemFactory {
    fun createMeasuredItem(
        key         : Any,
        placeables  : List<Placeable>,
        index       : Int,
        lane        : Int,
    ): MeasuredItem
}
