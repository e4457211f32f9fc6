/*
 * Material button for a non-digit keypad key. Its action code is read once from the
 * PinActionButton styleable and returned by getValue. Clicks reach only a ClickHandler, which
 * receives that code. Hiding animates the change in the parent layout before the view goes GONE.
 */
package com.torbelix.android.components.widgets.pin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.torbelix.android.R;
import com.torbelix.android.pincode.KeypadButton;

/** Pin code action button widget */
public class PinActionButton extends MaterialButton implements KeypadButton {

    /** key press action code */
    final byte actionValue;

    public PinActionButton(Context context) {
        this(context, null);
    }

    public PinActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialButtonStyle);
    }

    public PinActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.torbelix.android.core.R.styleable.PinActionButton, defStyle, 0);
        // Reads the styleable's first attribute; when it is absent the default -1 is cast to byte,
        // so getValue returns -1.
        actionValue = (byte) ta.getInt(0, -1);
        ta.recycle();
    }

    @Override
    public byte getValue() {
        return actionValue;
    }

    @Override
    public void toggleVisibility(boolean visible) {
        final ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            // The transition starts before setVisibility so the parent animates the sibling layout
            // shift; without a ViewGroup parent the change is immediate.
            TransitionManager.beginDelayedTransition((ViewGroup) parent, new AutoTransition());
        }
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Plain listeners are dropped, so a click action can only be attached through setClickHandler.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) { /* ignore regular click listeners */ }

    @Override
    public void setClickHandler(ClickHandler handler) {
        // A null handler clears the listener; otherwise the lambda reads getValue at click time.
        super.setOnClickListener(handler == null ? null : (view -> handler.onClick(getValue())));
    }
}
