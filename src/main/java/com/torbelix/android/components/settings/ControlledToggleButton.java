package com.torbelix.android.components.settings;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A toggle button that lets you ignore caller settings.
 */
public class ControlledToggleButton
        extends ToggleButton {
    private OnClickListener  clickListener;

    /* Constructor */
    public ControlledToggleButton (Context context,
                                        AttributeSet attrs,
                                        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    public ControlledToggleButton (Context context,
                                        AttributeSet attrs
    ) {
        super(context, attrs);
    }

    public ControlledToggleButton (Context context) {
        super(context);
    }

    /**
     * Sets the click listener.
     *
     * @param l The click listener callback.
     */
    @Override
    public void setOnClickListener (@Nullable final OnClickListener l) {
        // Passing null clears the stored listener, which lets setChecked(boolean) change the state
        // again.
        clickListener = l;
        super.setOnClickListener(l);
    }

    /**
     * Sets the state of this button.  External callers will only have the state set if no
     * listener has been set using {@link #setOnClickListener(OnClickListener)}.
     *
     * @param checked Whether to set the button state as 'on' or 'off'.
     */
    @Override
    public void setChecked (boolean checked) {
        // Once a listener is set, a plain setChecked call is ignored. Because the button's own
        // toggle also goes through setChecked, the state then changes only through
        // setChecked(checked, true).
        setChecked(checked, clickListener == null);
    }

    /**
     * Sets the state only when {@code setState} is true.
     */
    public void setChecked (boolean checked, boolean setState) {
        if (setState) {
            super.setChecked(checked);
        }
    }

}
