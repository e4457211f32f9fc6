/*
 * Computes primary or secondary horizontal positions from a TextLayout, holding one cached result
 * at a time, so a repeat request for the last key skips the layout query.
 */
package app.text.layout

import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.getLineForOffset

// Remembers the last horizontal position computed, keyed by offset and direction,
// and returns it again when the same key is asked for
internal class CachedHorizontalPosition(
    private val layout: TextLayout
) {
    private var cachedOffset: Float = 0f
    /**
     * Starts at -1, so no key built from a non-negative offset can match before the first stored
     * result.
     */
    private var cachedKey: Int = -1
    fun getHorizontalOffset(
        offset: Int,
        usePrimaryDirection: Boolean,
        cache: Boolean,
        isPrimary: Boolean
    ): Float {
        var atLineBoundary = false
        if (usePrimaryDirection) {
            val line = layout.layout.getLineForOffset(offset, usePrimaryDirection)
            atLineBoundary = offset == layout.getLineStart(line) || offset == layout.getLineEnd(line)
        }
        // Packs offset, primary flag and line-boundary flag into one Int; for example, offset 10,
        // secondary, not at a boundary gives 10*4+3 = 43. atLineBoundary stays false unless
        // usePrimaryDirection is set.
        val keyVertical = offset * 4 + if (isPrimary) {
            if (atLineBoundary) {
                0
            } else {
                1
            }
        } else {
            if (atLineBoundary) {
                2
            } else {
                3
            }
        }
        if (cachedKey == keyVertical) {
            return cachedOffset
        }
        val horizontalPosition = if (isPrimary) {
            layout.getPrimaryHorizontal(offset, usePrimaryDirection)
        } else {
            layout.getSecondaryHorizontal(offset, usePrimaryDirection)
        }
        // The lookup above runs whatever the cache flag is, but only calls with cache true replace
        // the stored entry.
        if (cache) {
            cachedKey = keyVertical
            cachedOffset = horizontalPosition
        }
        return horizontalPosition
    }
}
