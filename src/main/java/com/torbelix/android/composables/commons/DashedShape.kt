package com.torbelix.android.composables.commons

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * A horizontal row of dashes across the full height of the bounds: each dash and each gap is
 * dotSpacing wide, starting with a dash at the left edge.
 */
class DashedShape(private val dotSpacing: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val step = with(density) { dotSpacing.toPx() }.coerceAtLeast(1f)
        val path = Path()
        var x = 0f
        while (x < size.width) {
            path.addRect(Rect(x, 0f, minOf(x + step, size.width), size.height))
            x += step * 2
        }
        return Outline.Generic(path)
    }
}
