package app.lazygrid.measure

import androidx.compose.ui.layout.Placeable

/**
 * Contains calculated measurements of the item.
 */
internal class MeasuredItem(
    val index           : Int,
    val key             : Any,
    val placeables      : List<Placeable>,
    val isVertical      : Boolean,
    val contentOffset   : Long,
    val spacingAfter    : Int,
) {
    /**
     * The size of this item on the main axis, including spacing after it.
     */
    val mainAxisSize: Int = placeables
        .fold(0) { totalMainAxisSize, p ->
            totalMainAxisSize + (if (isVertical) p.height else p.width)
        }
        .plus(spacingAfter)
        .coerceAtLeast(0)

    /**
     * The size of this item on the cross axis.
     */
    val crossAxisSize: Int = placeables
        .maxOfOrNull {
            // With an empty placeables list, maxOfOrNull returns null and the !! throws, so every
            // item needs at least one placeable.
            if (isVertical) it.width else it.height
        }!!
}
