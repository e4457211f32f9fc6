package com.torbelix.android.components.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.apache.commons.lang3.ArrayUtils
import kotlin.math.abs

/**
 * Draws list dividers over a grid's children, at each item's bottom and at its end edge (right in
 * LTR, left in RTL); adapter positions in skipPositions get none.
 */
class GridItemDecoration(
        context: Context,
        vararg skipPositions: Int
) : RecyclerView.ItemDecoration() {

    private val isLtr: Boolean = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR
    private val divider: Drawable?
    private val dividerWidth: Int
    private val dividerThreshold: Int
    private val skipPositions: IntArray

    init {
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = styledAttributes.getDrawable(0)
        dividerWidth = divider?.intrinsicWidth ?: 0
        // Two divider widths count as "touching"; a 1px divider gives a 2px threshold.
        dividerThreshold = dividerWidth * 2
        this.skipPositions = skipPositions
        styledAttributes.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No space is reserved, because dividers are drawn over the children, so item layout never
        // shifts.
        outRect.set(0, 0, 0, 0)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // Nothing can be drawn without a divider drawable of nonzero width.
        if (childCount == 0 || divider == null || dividerWidth == 0) return

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue
            if (ArrayUtils.contains(skipPositions, parent.getChildAdapterPosition(child))) continue

            // The last child compares against itself, so the gap tests below see zero distance.
            nextChild = if (i == childCount - 1) child else parent.getChildAt(i + 1)

            val tx = child.translationX.toInt()
            val ty = child.translationY.toInt()

            val childBottom = child.bottom + ty
            val childEnd = (if (isLtr) child.right else child.left) + child.translationX
            val nextTop = nextChild!!.top + nextChild!!.translationY
            val nextStart = (if (isLtr) nextChild!!.left else nextChild!!.right) + nextChild!!.translationX

            // skip when the next view is apart both vertically and horizontally
            if (abs(nextTop - childBottom) >= dividerThreshold && abs(nextStart - childEnd) >= dividerThreshold) continue

            // draw bottom divider
            if (parent.bottom - childBottom > dividerThreshold) {
                val left = child.left
                val right = child.right
                // The divider sits inside the child's bottom edge rather than below it.
                val top = child.bottom - dividerWidth
                val bottom = child.bottom
                divider.setBounds(left + tx, top + ty, right + tx, bottom + ty)
                divider.draw(canvas)
            }

            // draw end divider
            if ((isLtr && childEnd - nextStart <= dividerThreshold || !isLtr) && nextStart - childEnd <= dividerThreshold) {
                // The end edge is the right side in LTR and the left side in RTL.
                val right = if (isLtr) child.right else child.left
                val left = right - dividerWidth
                val top = child.top
                val bottom = child.bottom
                divider.setBounds(left + tx, top + ty, right + tx, bottom + ty)
                divider.draw(canvas)
            }
        }
    }

    private var nextChild: View? = null
}
