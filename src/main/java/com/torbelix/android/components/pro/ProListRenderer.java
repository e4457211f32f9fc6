/*
 * Base view for pro-list rows: the constructors chain to the three-argument one, using
 * proTierStyle when no style attribute is given. setProduct does nothing here; subclasses override
 * it to show a product and the most-popular flag.
 */
package com.torbelix.android.components.pro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.torbelix.android.R;
import com.torbelix.android.client.model.Product;

/** Component for rendering product info in the ProList */
public class ProListRenderer extends ConstraintLayout {
    public ProListRenderer(Context context) {
        this(context, null);
    }

    public ProListRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.proTierStyle);
    }

    public ProListRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProduct(@NonNull Product product, boolean mostPopular) {}
}
