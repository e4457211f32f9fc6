/*
 * Footer row of the pro list: it inflates its own layout into itself and answers taps on the refer
 * button with a long coming-soon toast. Constructors that are given no style attribute default to
 * proTierStyle.
 */
package com.torbelix.android.components.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.torbelix.android.R;

/** Render the pro-list footer view */
public class FooterRenderer extends ProListRenderer implements View.OnClickListener {
    public FooterRenderer(Context context) {
        this(context, null);
    }

    public FooterRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.proTierStyle);
    }

    public FooterRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pro_list_footer, this);
        findViewById(R.id.pro_refer_btn).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view id are ignored.
        if(id == R.id.pro_refer_btn) {
            Toast.makeText(v.getContext(), R.string.comingsoon, Toast.LENGTH_LONG).show();
        }
    }
}
