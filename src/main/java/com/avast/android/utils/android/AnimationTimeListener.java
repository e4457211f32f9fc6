/*
 * Forwards each TimeAnimator tick to helper.l through onUpdateAnimationState, passing both times
 * unchanged.
 */
package com.avast.android.utils.android;

import android.animation.TimeAnimator;

public final class AnimationTimeListener implements TimeAnimator.TimeListener {
    public final GUIUtils.ContinuousAnimationHelper helper;

    public AnimationTimeListener(GUIUtils.ContinuousAnimationHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // Runs on every tick, so helper.l must be non-null before the animator starts.
        helper.l.onUpdateAnimationState(totalTime, deltaTime);
    }
}
