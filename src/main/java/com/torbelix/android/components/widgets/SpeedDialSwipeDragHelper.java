/*
 * Lets speed-dial rows in a RecyclerView be dragged in any of the four directions, with swipe and
 * long-press drag both off, so a drag begins only when the owner calls ItemTouchHelper.startDrag.
 * Each step of a drag goes to Callback.onSpeedDialMoving. The first source position and the latest
 * target are remembered and reported once through onSpeedDialMoved when the view is released.
 */
package com.torbelix.android.components.widgets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;

public class SpeedDialSwipeDragHelper extends ItemTouchHelper.Callback {
    public interface Callback {
        void onSpeedDialMoving(int from, int to);
        void onSpeedDialMoved(int from, int to);
    }

    private int movingFrom = -1;
    private int movingTo = -1;
    /**
     * Drag flags for all four directions and no swipe flags.
     */
    private final int movementFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT, 0);
    private final Callback callback;

    public SpeedDialSwipeDragHelper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // The layout resource id serves as the view type, so only speed-dial rows can be dragged;
        // other rows get no flags.
        return (viewHolder.getItemViewType() == R.layout.speeddial_item ? movementFlags : 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView,
                               @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        // Rows of any other view type cannot be swapped with.
        return (target.getItemViewType() == R.layout.speeddial_item);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        final int position = source.getAdapterPosition();
        // Only the first step sets the start, so a drag through 1→2, 2→3 and 3→4 ends with
        // movingFrom 1 and movingTo 4.
        if (movingFrom < 0) movingFrom = position;
        movingTo = target.getAdapterPosition();
        callback.onSpeedDialMoving(position, movingTo);
        // Returning true tells ItemTouchHelper that the item now sits at the target position.
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drag that ends where it began, or never moved, reports nothing.
        if (movingFrom >= 0 && movingTo >= 0 && movingFrom != movingTo) {
            callback.onSpeedDialMoved(movingFrom, movingTo);
        }
        // Reset so the next drag records its own start.
        movingFrom = movingTo = -1;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }
}
