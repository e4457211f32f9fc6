package com.torbelix.android.tour;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The onramp tour's pager. Swiping follows {@link #isEnabled()}: the tour disables it while the
 * current page is not clear, so only the continue button moves on.
 */
public class OnrampTourPager extends ViewPager {

    public OnrampTourPager(@NonNull Context context) {
        super(context);
    }

    public OnrampTourPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
