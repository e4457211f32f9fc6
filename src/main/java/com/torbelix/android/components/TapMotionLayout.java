/*
 * Extends MotionLayout to report short taps once a listener is set: it records where a press
 * starts, and a release within 12 pixels of that point on both axes goes to the listener instead
 * of the layout's own handling. Without a listener, every touch goes straight to MotionLayout.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class TapMotionLayout extends MotionLayout {
    private OnTapListener tapListener;
    /**
     * Coordinates of the most recent ACTION_DOWN, in view pixels; they are reset to 0 after a tap
     * is reported.
     */
    private float lastXDown = 0;
    private float lastYDown = 0;

    public TapMotionLayout(Context context) {
        this(context, null);
    }

    public TapMotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapMotionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(tapListener != null && event != null) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastXDown = event.getX();
                    lastYDown = event.getY();
                    super.onTouchEvent(event);
                    // Returning true keeps this view receiving the rest of the gesture, so the
                    // matching ACTION_UP comes back here.
                    return true;

                case MotionEvent.ACTION_UP:
                    float xDif = Math.abs(lastXDown - event.getX());
                    float yDif = Math.abs(lastYDown - event.getY());
                    // Down at (100, 50) and up at (108, 55) gives 8 and 5, a tap; up at (100, 70)
                    // gives 20 on y and falls through to MotionLayout.
                    if(xDif < 12 && yDif < 12) {
                        tapListener.onMotionLayoutTapped(lastXDown, lastYDown);
                        lastXDown = 0;
                        lastYDown = 0;
                        return true;
                    }

            }
        }
        return super.onTouchEvent(event);
    }

    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @FunctionalInterface
    public interface OnTapListener {
        void onMotionLayoutTapped(float x, float y);
    }
}
