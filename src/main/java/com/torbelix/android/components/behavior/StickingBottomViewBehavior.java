package com.torbelix.android.components.behavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A coordinatorlayout behavior that keeps the child at its anchor's position, but never lower than the bottom of the parent.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class StickingBottomViewBehavior extends CoordinatorLayout.Behavior<View> {

    // Looked up in the parent on every call to position, so it must name a view inside this
    // CoordinatorLayout.
    private int anchorId;
    private StuckCallback stuckCallback;

    public StickingBottomViewBehavior(int anchorId) {
        this.anchorId = anchorId;
    }

    // Only a purely vertical nested scroll is followed; a scroll that reports both axes is not.
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Repositions before the target scrolls and consumes nothing, so scrolling itself is
        // unaffected.
        position(coordinatorLayout, child);
    }

    public void position(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child) {
        View anchor = coordinatorLayout.findViewById(anchorId);
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int[] parentLoc = new int[2];
        coordinatorLayout.getLocationInWindow(parentLoc);
        int anchorY = loc[1] - parentLoc[1];
        int parentHeight = coordinatorLayout.getHeight();
        // Higher of the anchor's y within the parent and the spot resting on the parent's bottom, e.g. anchor
        // y 1500, bottom 1200, child 100 gives 1100.
        float targetY = Math.min(anchorY, parentHeight - child.getHeight());
        child.setY(targetY);
        // Stuck means the bottom clamp won over the anchor position.
        if (stuckCallback != null)
            stuckCallback.onStuck(targetY < anchorY);
    }

    public void setStuckCallback(StuckCallback stuckCallback) {
        this.stuckCallback = stuckCallback;
    }

    public interface StuckCallback {
        void onStuck(boolean stuck);
    }
}
