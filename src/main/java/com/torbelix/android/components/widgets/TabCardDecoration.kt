package com.torbelix.android.components.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelix.android.R

/**
 * Spaces the tab cards of a grid evenly: each card gets half the gap on every side, and the
 * cards of the first row and column get the whole gap at the list's edges, so edges and gaps
 * are the same width.
 */
class TabCardDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap: Int = context.resources.getDimensionPixelSize(R.dimen.card_component_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val half = gap / 2
        outRect.set(
            if (position % spanCount == 0) gap else half,
            if (position < spanCount) gap else half,
            if (position % spanCount == spanCount - 1) gap else half,
            half
        )
    }
}
