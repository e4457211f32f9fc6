/*
 * Fixed set of inputs that StaticLayoutFactoryImpl.create reads once to set up a
 * StaticLayout.Builder; the ranges are checked on construction, so a bad value fails here, not
 * inside the builder.
 */
package app.text.layout

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Holds parameters to create the StaticLayout object.
 */
internal class StaticLayoutParams(
    val text: CharSequence,
    val start: Int,
    val end: Int,
    val paint: TextPaint,
    val width: Int,
    val textDirection: TextDirectionHeuristic,
    val alignment: Layout.Alignment,
    val maxLines: Int,
    val ellipsize: TextUtils.TruncateAt?,
    val ellipsizedWidth: Int,
    val spacingMultiplier: Float,
    val spacingAdd: Float,
    val justificationMode: Int,
    val includePad: Boolean,
    val useLineSpacingFromFallbacks: Boolean,
    val breakStrategy: Int,
    val lineBreakStyle: Int,
    val lineBreakWordStyle: Int,
    val hyphenationFrequency: Int,
    val leftIndents: IntArray?,
    val rightIndents: IntArray?,
) {
    /**
     * Each require throws IllegalArgumentException when false; for text of length 5, start 2 and
     * end 5 pass, while start 3 and end 2 fail.
     */
    init {
        require(start in 0..end)
        require(end in 0..text.length)
        require(maxLines >= 0)
        require(width >= 0)
        require(ellipsizedWidth >= 0)
        // A multiplier of zero passes; only negative values are rejected.
        require(spacingMultiplier >= 0)
    }
}
