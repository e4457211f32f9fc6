/*
 * Free-tier row of the pro list: it inflates its layout and disables itself. It keeps the base
 * class's empty setProduct, so product data passed to it is ignored.
 */
package com.torbelix.android.components.pro;

import android.content.Context;
import android.util.AttributeSet;

import com.torbelix.android.R;

public class FreeTierRenderer extends ProListRenderer {
    public FreeTierRenderer(Context context) {
        this(context, null);
    }

    public FreeTierRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.proTierStyle);
    }

    public FreeTierRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.free_tier, this);
        setEnabled(false);
    }
}
