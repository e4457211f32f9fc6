/*
 * Fingerprint keypad key built on a link widget; the constructor reads an action code and two icon
 * resources from the PinFingerprintLink styleable. toggleVisibility does not hide the view: it
 * animates the parent and routes through setEnabled. setEnabled swaps between the enabled and
 * disabled icons and shows the title only while enabled. Clicks reach only a ClickHandler, which
 * receives the action code.
 */
package com.torbelix.android.components.widgets.pin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.settings.LinkWidget;
import com.torbelix.android.pincode.KeypadButton;

/** Pin fingerprint keypad button */
public class PinFingerprintLink extends LinkWidget implements KeypadButton {

    /** Enabled state icon resource id */
    final int enabledIconRes;
    /** Disabled state icon resource id */
    final int disabledIconRes;
    /** key press action code */
    final byte actionValue;

    public PinFingerprintLink(Context context) { this(context, null); }

    public PinFingerprintLink(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.settings_widget_style);
    }

    public PinFingerprintLink(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, com.torbelix.android.core.R.styleable.PinFingerprintLink, defStyle, 0);
        // Styleable indices: 2 is the action code (default -1), 1 is the enabled icon and 0 is the
        // disabled icon; missing icons resolve to 0.
        actionValue = (byte) ta.getInt(2, -1);
        enabledIconRes = ta.getResourceId(1, 0);
        disabledIconRes = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public byte getValue() { return actionValue; }

    @Override
    public void toggleVisibility(boolean visible) {
        final ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) parent, new AutoTransition());
        }
        // Enabling instead of hiding keeps the key's slot in the layout while it only looks
        // disabled.
        this.setEnabled(visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calling super first keeps the view's enabled state in step with the icon and title
        // changes below.
        super.setEnabled(enabled);
        setIcon(enabled ? enabledIconRes : disabledIconRes);
        getTitleView().setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) { /* ignore regular click listeners */ }

    @Override
    public void setClickHandler(ClickHandler handler) {
        super.setOnClickListener(handler == null ? null : (view -> handler.onClick(getValue())));
    }
}
