/*
 * Measures a SurfaceView so that, once an aspect ratio is set, it fills the measured space at that
 * ratio by growing one side past it if needed. setAspectRatio stores the ratio and requests a new
 * layout, and onMeasure reads it back on the next pass.
 */
package com.torbelix.android.components.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.torbelix.android.logic.exceptions.TodoException;

@SuppressWarnings({"unused", "SameParameterValue"})
public final class AspectSurfaceView extends SurfaceView {

    // Properties
    private float aspectRatio;
    private boolean portrait;

    public AspectSurfaceView(Context context) {
        this(context, null);
    }

    public AspectSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AspectSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public final void setAspectRatio(int w, int h) {
        // Float division keeps fractions, so 16 by 9 gives about 1.778.
        if (w > 0 && h > 0) aspectRatio = (float) w / h;
        else {
            TodoException.throwOne("width and height must be gt 0!");
            aspectRatio = 0;
        }
        // Triggers a new measure pass so onMeasure applies the new ratio.
        requestLayout();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Try match parent
        int newWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Zero is the field's initial value, so until a ratio is set the view just takes the spec
        // sizes.
        if (aspectRatio == 0)
            setMeasuredDimension(newWidth, newHeight);
        else {
            // Deal with aspect ratio: grow one side so the view fills the available space
            portrait = newWidth < newHeight;
            // When taller than wide, the ratio is inverted.
            float ratio = portrait ? 1.0f / aspectRatio : aspectRatio;
            // E.g. 1000 by 1000 with 16:9 is not portrait; 1000 < 1777.8, so width becomes 1778.
            if (newWidth < newHeight * ratio)
                newWidth = Math.round(newHeight * ratio);
            else
                newHeight = Math.round(newWidth / ratio);
            setMeasuredDimension(newWidth, newHeight);
        }
    }
}
