package com.torbelix.android.components.tablist;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbelix.android.R;

/**
 * Spaces the tab cards of the tab list's grid evenly (the support-library grid of this older
 * screen; components.widgets.TabCardDecoration does the same for the live androidx grid): each
 * card gets half the gap on every side, and the cards at the list's edges get the whole gap.
 */
class TabCardDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    TabCardDecoration(@NonNull Context context) {
        gap = context.getResources().getDimensionPixelSize(R.dimen.card_component_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        int spanCount = layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 1;
        int half = gap / 2;
        outRect.set(position % spanCount == 0 ? gap : half,
                position < spanCount ? gap : half,
                position % spanCount == spanCount - 1 ? gap : half,
                position >= (state.getItemCount() - 1) / spanCount * spanCount ? gap : half);
    }
}
