/*
 * Builds a round toggle button from an inflated layout with a text view, whose only animation is
 * size changes. adjustSize switches the text to wrap its content before resizing; once the
 * transition ends, the listener sets the text back to match the parent's width. setText chooses
 * one or two lines depending on the string and pads the top to match. refreshDrawableState starts
 * any animatable background frame that the current state selects.
 */
package com.torbelix.android.components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torbelix.android.R;

public class VpnCircleButton extends RelativeLayout {
    public final AppCompatTextView text;

    public VpnCircleButton(final Context context) {
        this(context, null);
    }

    public VpnCircleButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpnCircleButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.vpn_toggle_button, this);

        final LayoutTransition transition = new LayoutTransition();
        // Only CHANGING transitions run, for 250 ms, and they do not animate ancestors; views that
        // appear or disappear switch at once.
        transition.setAnimateParentHierarchy(false);
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setDuration(250);
        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(final LayoutTransition transition, final ViewGroup container, final View view,
                                        final int transitionType) {
            }

            @Override
            public void endTransition(final LayoutTransition transition, final ViewGroup container, final View view,
                                      final int transitionType) {
                // Restores full width after each size animation, undoing the WRAP_CONTENT that
                // adjustSize sets for the animation.
                text.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                text.setLayoutParams(text.getLayoutParams());
            }
        });
        setLayoutTransition(transition);
        // The button takes its drawable state from its parent, so the parent's presses drive
        // refreshDrawableState.
        setDuplicateParentStateEnabled(true);

        text = (AppCompatTextView) findViewById(R.id.vpn_text);

        ViewCompat.setBackgroundTintList(findViewById(R.id.ripple),
                ColorStateList.valueOf(getResources().getColor(R.color.white_30)));
    }

    public void setText(@StringRes final int resId) {
        final String text = getResources().getString(resId);

        // Any space makes the label two lines; e.g. a two-word label gets 2 lines, a single word
        // gets 1.
        final boolean doublelineInvolved = text.contains(" ");
        this.text.setLines(doublelineInvolved ? 2 : 1);

        final boolean doublelineApplied = doublelineInvolved && resId != R.string.vpn_toggle_nonetwork;

        // Top padding is the bottom padding plus an extra gap only when two lines are used and the
        // string is not the no-network label, which keeps one line of padding.
        this.text.setPadding(this.text.getPaddingLeft(), this.text.getPaddingBottom()
                        + (doublelineApplied ? getResources().getDimensionPixelSize(R.dimen.card_component_separator_large) : 0),
                this.text.getPaddingRight(), this.text.getPaddingBottom());

        this.text.setText(text);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        // When the selected state frame of a StateListDrawable background is animatable, it starts
        // only if not already running, so repeated state refreshes do not restart it.
        if (getBackground() != null && getBackground() instanceof StateListDrawable
                && getBackground().getCurrent() instanceof Animatable) {
            final Animatable animatable = (Animatable) getBackground().getCurrent();
            if (animatable.isRunning()) {
                return;
            }
            animatable.start();
        }
    }

    /**
     * Sets the button to a square of the app-bar or settings size. The text is set to wrap before
     * the layout change, so the CHANGING transition animates with it wrapped.
     */
    public void adjustSize(final boolean appBar) {
        final int buttonSize = getResources().getDimensionPixelSize(appBar ?
                R.dimen.vpn_toggle_size_appbar : R.dimen.vpn_toggle_size_settings);

        final LayoutParams params = (LayoutParams) getLayoutParams();

        params.width = buttonSize;
        params.height = buttonSize;

        text.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        setLayoutParams(params);
    }
}
