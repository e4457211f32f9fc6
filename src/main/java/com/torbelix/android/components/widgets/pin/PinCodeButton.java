/*
 * Material button for one keypad digit, shown as the button's label. The digit comes from the
 * PinCodeButton styleable, and clicks are forwarded only through a ClickHandler with that digit.
 */
package com.torbelix.android.components.widgets.pin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.torbelix.android.R;
import com.torbelix.android.pincode.KeypadButton;

/** PinCode keypad digit button widget */
public class PinCodeButton extends MaterialButton implements KeypadButton {

    /** code digit value */
    final byte codeValue;

    public PinCodeButton(Context context) {
        this(context, null);
    }

    public PinCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialButtonStyle);
    }

    public PinCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // R.style.TentaWidget_Pin_Key is the default style resource, used when neither the XML
        // attributes nor the theme attribute supply values.
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, com.torbelix.android.core.R.styleable.PinCodeButton, defStyle, R.style.TentaWidget_Pin_Key);
        codeValue = (byte) ta.getInt(0, -1);
        ta.recycle();

        // The label is the numeric value itself, e.g. 7 gives "7"; a missing attribute shows "-1".
        this.setText(Byte.toString(codeValue));
    }

    @Override
    public byte getValue() {
        return codeValue;
    }

    @Override
    public void toggleVisibility(boolean visible) {
        // Unlike the action button, hiding here is not animated.
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) { /* ignore regular click listeners */ }

    @Override
    public void setClickHandler(ClickHandler handler) {
        super.setOnClickListener(handler == null ? null : (view -> handler.onClick(getValue())));
    }
}
