package com.torbelix.android.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.torbelix.android.R;

/**
 * Touch handling for the speed dial tiles of the older home screen (the support-library list; the
 * androidx lists use components.widgets.SpeedDialSwipeDragHelper): a long press grabs a tile and
 * drags it to a new place, a sideways swipe removes it. Other cards do not move.
 */
public class SpeedDialSwipeDragHelper extends ItemTouchHelper.Callback {
    public interface Callback {
        void onSpeedDialGrabbed(int position);
        void onSpeedDialMoving(int from, int to);
        void onSpeedDialMoved(int from, int to);
        void onSpeedDialRemoved(int position);
    }

    private int movingFrom = -1;
    private int movingTo = -1;
    private final int movementFlags = makeMovementFlags(
            ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT,
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    private final Callback callback;

    public SpeedDialSwipeDragHelper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only views of the speeddial_item type can be dragged or swiped; other rows get no flags.
        return (viewHolder.getItemViewType() == R.layout.speeddial_item ? movementFlags : 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        return (target.getItemViewType() == R.layout.speeddial_item);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            callback.onSpeedDialGrabbed(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        final int position = source.getAdapterPosition();
        // The first source is kept so the final report spans the whole drag: 2→3→4 reports 2→4.
        if (movingFrom < 0) movingFrom = position;
        movingTo = target.getAdapterPosition();
        callback.onSpeedDialMoving(position, movingTo);
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drag that never moved, or was dropped where it began, reports nothing.
        if (movingFrom >= 0 && movingTo >= 0 && movingFrom != movingTo) {
            callback.onSpeedDialMoved(movingFrom, movingTo);
        }
        movingFrom = movingTo = -1;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onSpeedDialRemoved(viewHolder.getAdapterPosition());
    }
}
