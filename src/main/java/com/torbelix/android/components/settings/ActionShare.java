/*
 * Row that behaves like ActionSetting in attributes and click handling but is inflated from the
 * share layout.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.torbelix.android.R;

/**
 * An Action with a 'Share' behavior.
 */
public class ActionShare
        extends ActionSetting {

    /* Construction */
    public ActionShare (Context context) {
        this(context, null);
    }

    public ActionShare (Context context,
                        AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public ActionShare (Context context,
                        AttributeSet attrs,
                        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    /* Inherited */
    @Override
    public int getLayout () {
        // Used by the parent constructor, so this layout must provide the title, summary and
        // action_icon views the parent looks up.
        return R.layout.action_share;
    }
}
