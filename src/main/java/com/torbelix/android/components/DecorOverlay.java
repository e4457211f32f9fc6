/*
 * Full-frame overlay view that tints the screen and can be shifted so it starts or ends at an edge
 * of an anchor view. show records the anchor and an optional hide handler, sets the colour and
 * click behaviour, offsets the view by translation and makes it visible. Clicks on the overlay go
 * through the handler if one is set; otherwise they hide the overlay directly. Visibility alone
 * tracks whether it is showing.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torbelix.android.R;

public class DecorOverlay extends FrameLayout implements View.OnClickListener {

    /**
     * Anchor and handler from the latest show call, handed back to the handler when a click or a
     * new show hides the overlay.
     */
    private View anchor;
    private OverlayHideHandler handler;

    public DecorOverlay(@NonNull Context context) {
        this(context, null);
    }
    public DecorOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DecorOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShowing() {
        return getVisibility()==VISIBLE;
    }

    public interface OverlayHideHandler {
        void handleHide(@NonNull final DecorOverlay decorOverlay, @Nullable final View anchor);
    }

    public void show(@Nullable final View anchor, final int gravity) {
        show(anchor, gravity, true, null);
    }

    public void show(@Nullable final View anchor, final int gravity, final boolean cancelable, @Nullable final OverlayHideHandler handler) {
        show(anchor, gravity, cancelable, handler, null);
    }

    public void show(@Nullable final View anchor, final int gravity, final boolean cancelable, @Nullable final OverlayHideHandler handler,
                     @Nullable final Transition transition) {
        show(anchor, gravity, cancelable, getResources().getColor(R.color.black_45), handler, transition);
    }

    public void show(@Nullable final View anchor, final int gravity, final boolean cancelable, @ColorInt final int bgcolor,
                     @Nullable final OverlayHideHandler handler, @Nullable final Transition transition) {
        // A new show on a visible overlay first hides it through the previous handler and anchor,
        // before those fields are overwritten.
        if (isShowing()) hide();

        this.anchor =anchor;
        this.handler =handler;

        setBackgroundColor(bgcolor);

        // Without an anchor, a tap always hides the overlay; with an anchor, cancelable false
        // removes the click listener.
        setOnClickListener(cancelable || anchor==null ? this:null);

        if (transition!=null) TransitionManager.beginDelayedTransition(this, transition);

        // The offsets assume the overlay is laid out over the visible display frame. For example,
        // with TOP, an anchor top of 300 and a frame bottom of 1800 give translationY -1500, so
        // the overlay's bottom edge moves up to the anchor's top.
        Rect displayFrame = new Rect();
        getWindowVisibleDisplayFrame(displayFrame);

        Rect anchorFrame = new Rect();
        if (anchor!=null) anchor.getGlobalVisibleRect(anchorFrame);

        // Only the exact Gravity TOP, BOTTOM, START or END constants select a case; combined
        // flags, LEFT, RIGHT or a null anchor fall to the default, which clears both offsets.
        switch (anchor==null ? 0:gravity) {
            case Gravity.TOP:
                setTranslationX(0);
                setTranslationY(anchorFrame.top-displayFrame.bottom);
                break;
            case Gravity.BOTTOM:
                setTranslationX(0);
                setTranslationY(anchorFrame.bottom-displayFrame.top);
                break;
            case Gravity.START:
                setTranslationX(anchorFrame.left-displayFrame.right);
                setTranslationY(0);
                break;
            case Gravity.END:
                setTranslationX(anchorFrame.right-displayFrame.left);
                setTranslationY(0);
                break;
            default:
                setTranslationY(0);
                setTranslationX(0);
        }

        setVisibility(VISIBLE);
    }

    /**
     * Hides directly without calling the handler, optionally animating the change.
     */
    public void hide(@Nullable Transition transition) {
        if (transition!=null) TransitionManager.beginDelayedTransition(this, transition);
        setVisibility(GONE);
    }

    /**
     * When a handler is set, this method does not change visibility itself, so the overlay stays
     * visible until the handler hides it.
     */
    private void hide() {
        if (handler!=null) handler.handleHide(this, anchor);
        else hide(null);
    }

    @Override public void onClick(View v) {
        hide();
    }
}
