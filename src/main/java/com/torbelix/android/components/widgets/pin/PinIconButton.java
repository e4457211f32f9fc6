/*
 * Image button variant of an action key; its action code comes from the PinIconButton styleable's
 * first attribute, with a default of -1. Visibility toggles straight between VISIBLE and GONE
 * without a transition. Regular click listeners are ignored, so clicks only reach a ClickHandler
 * with the code.
 */
package com.torbelix.android.components.widgets.pin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.torbelix.android.R;
import com.torbelix.android.pincode.KeypadButton;

/** PinCode action ImageButton widget */
public class PinIconButton extends AppCompatImageButton implements KeypadButton {

    /** key press action code */
    final byte actionValue;

    public PinIconButton(Context context) { this(context, null); }

    public PinIconButton(Context context, AttributeSet attrs) {
        // Falls back to the theme's image button style when no explicit style is given.
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public PinIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, com.torbelix.android.core.R.styleable.PinIconButton, defStyle, 0);
        actionValue = (byte) ta.getInt(0, -1);
        ta.recycle();
    }

    @Override
    public byte getValue() {
        return actionValue;
    }

    @Override
    public void toggleVisibility(boolean visible) {
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) { /* ignore regular click listeners */ }

    @Override
    public void setClickHandler(ClickHandler handler) {
        // A null handler removes the click listener entirely; otherwise the code is read when the
        // click happens.
        super.setOnClickListener(handler == null ? null : (view -> handler.onClick(getValue())));
    }
}
