package com.torbelix.android.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** Layout that can be hidden or shown at given bounds and translation. */
@CoordinatorLayout.DefaultBehavior(ControlBarBehavior.class)
public class ControlBarLayout extends RelativeLayout {
    /**
     * Last state passed to setHidden; starts as false (shown).
     */
    private boolean hidden;

    public ControlBarLayout(Context context) {
        super(context);
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHidden(boolean hidden, int translation, int top, int bottom){
        boolean changed = this.hidden != hidden;
        this.hidden = hidden;

        // bounds are set before translation and visibility changes
        if(!hidden) {
            // Bounds are only applied while shown.
            setBottom(bottom);
            setTop(top);
        }

        // The translation applies only on the call that shows the bar; every other call resets it
        // to 0.
        setTranslationY(changed && !hidden? translation : 0);

      // visibility is updated only when the hidden state changes
      if(changed) {
        setVisibility(hidden? View.GONE : View.VISIBLE);
      }
    }
}
