/*
 * A ConstraintLayout whose background is a shadow drawable built by
 * UIUtils.generateBackgroundWithShadow from a fill color, an elevation and a gravity read from the
 * ShadowedLayout styled attributes. Changing gravity or elevation rebuilds the drawable at once. A
 * plain color background set from outside is replaced by the rebuilt shadow drawable.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torbelix.android.core.R;
import com.torbelix.android.utils.UIUtils;

public class ShadowedLayout extends ConstraintLayout {

    public ShadowedLayout(Context context) {
        this(context, null);
    }

    public ShadowedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fill color defaults to the appbar background color, gravity to BOTTOM and elevation to 0;
     * the call to setShadowElevation draws the first background.
     */
    public ShadowedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.ShadowedLayout, defStyleAttr, 0);

        shadowGravity = array.getInt(2, Gravity.BOTTOM);
        shadowBackground = array.getColor(
                0,
                getResources().getColor(com.torbelix.android.R.color.appbar_background));
        setShadowElevation(array.getDimension(1, 0f));
        array.recycle();
    }


    // Color backgrounds are replaced by the shadowed background
    @Override
    public void setBackground(Drawable background) {
        // The given color is discarded, and the fill stays shadowBackground from the attributes.
        if (background instanceof ColorDrawable) {
            setShadowElevation(shadowElevation);
        } else {
            super.setBackground(background);
        }
    }


    public void setShadowGravity(int gravity) {
        this.shadowGravity = gravity;
        drawBackground();
    }

    public void setShadowElevation(float elevation) {
        this.shadowElevation = elevation;
        drawBackground();
    }

    /**
     * Rebuilds from the current fill, elevation and gravity, calling super.setBackground directly
     * to skip this class's color check.
     */
    private void drawBackground() {
        super.setBackground(UIUtils.generateBackgroundWithShadow(
                this,
                shadowBackground,
                0f,
                getResources().getColor(com.torbelix.android.R.color.shadow_mid),
                shadowElevation,
                shadowGravity));
    }

    private float shadowElevation = 0f;
    private int shadowGravity;
    private int shadowBackground;
}
