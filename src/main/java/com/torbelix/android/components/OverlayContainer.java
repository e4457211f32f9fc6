/*
 * A RelativeLayout that moves itself into a full-size FrameLayout holder, which it adds to the
 * DecorOverlay's parent. It sits on the side of an anchor view opposite the given edge and slides
 * in or out while the overlay fades. decorateOverlay must run before toggle, because it sets the
 * overlay, anchor, holder and transition adapter that toggle uses. updateEdge sets the holder's
 * margins from the anchor's on-screen rectangle, so the holder covers only the area beyond the
 * anchor's edge. The inner adapter tracks whether a transition is running and hides the holder
 * once a hide transition finishes.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Fade;
import android.support.transition.Slide;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torbelix.android.R;

public class OverlayContainer extends RelativeLayout {
  private View anchor;
  private int edge;
  @ColorInt
  private int overlayBackground;
  private boolean closeOnClick;
  private FrameLayout holder;
  private DecorOverlay overlay;
  private OverlayContainerTransitionAdapter transitionAdapter;

  public OverlayContainer(Context context) {
    this(context, null);
  }

  public OverlayContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OverlayContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.OverlayContainer, defStyleAttr, 0);

    // Index 0 of the OverlayContainer styleable is the overlay colour; when it is not set, the
    // black_30 colour resource is used.
    overlayBackground = styledAttrs.getColor(0,
        context.getResources().getColor(R.color.black_30));

    styledAttrs.recycle();
  }

  public void decorateOverlay(@NonNull final DecorOverlay overlay, @NonNull final View anchor, int edge) {
    this.overlay = overlay;
    this.anchor = anchor;
    this.edge = edge;

    // A holder that is still attached is reused and detached from its current parent. One that is
    // null or already detached is replaced with a new FrameLayout.
    if (null == holder || null == holder.getParent()) {
      holder = new FrameLayout(getContext());
    } else {
      ((ViewGroup) holder.getParent()).removeView(holder);
    }

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);

    ((ViewGroup) overlay.getParent()).addView(holder, params);

    // Copies this view's current width and height into FrameLayout params, because the new parent
    // is a FrameLayout. This view must already have a parent, or the removeView call below fails.
    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(getLayoutParams());

    ((ViewGroup) getParent()).removeView(this);

    // Places the container against the anchor. For edge BOTTOM, the holder's top margin becomes
    // the anchor's bottom, and gravity TOP puts the container right under the anchor.
    containerParams.gravity = getOppositeEdge(edge);

    holder.addView(this, containerParams);

    transitionAdapter = new OverlayContainerTransitionAdapter(this);

    // If the anchor is not yet measured, the margins wait for its first layout with a non-zero
    // size. The listener then removes itself, so it runs once.
    if (anchor.getMeasuredWidth() > 0 && anchor.getMeasuredHeight() > 0) {
      updateEdge(edge);
    } else {
      anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          if (((bottom - top) != 0) && ((right - left) != 0)) {
            anchor.removeOnLayoutChangeListener(this);
            updateEdge(edge);
          }
        }
      });
    }
  }

  public void setCloseOnClick(boolean closeOnClick) {
    this.closeOnClick = closeOnClick;
    // Clickable makes the container take taps itself; the flag is also passed to overlay.show on
    // the next toggle.
    setClickable(closeOnClick);
  }

  public void setOverlayBackground(@ColorInt int overlayBackground) {
    this.overlayBackground = overlayBackground;
    // While hidden, only the field changes, and toggle(true) passes it to the overlay later.
    if (null != overlay && VISIBLE == getVisibility()) {
      overlay.setBackgroundColor(overlayBackground);
    }
  }

  /**
   * Changes only the margin on the requested side and keeps the other three from earlier calls.
   * For START with a display right of 1080 and an anchor left of 200, the right margin becomes
   * 880, so the holder ends at x=200. Gravity values other than the four cases leave the margins
   * unchanged.
   */
  private void updateEdge(int gravity) {
    Rect displayFrame = new Rect();
    getWindowVisibleDisplayFrame(displayFrame);
    Rect anchorFrame = new Rect();
    anchor.getGlobalVisibleRect(anchorFrame);

    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLayoutParams();
    int left = params.leftMargin;
    int top = params.topMargin;
    int right = params.rightMargin;
    int bottom = params.bottomMargin;

    // The params are reapplied, which triggers a relayout, only when the sum of the four margins
    // changes.
    int old = left + top + right + bottom;
    switch (gravity) {
      case Gravity.START:
        right = displayFrame.right - anchorFrame.left;
        break;

      case Gravity.TOP:
        bottom = displayFrame.bottom - anchorFrame.top;
        break;

      case Gravity.END:
        left = anchorFrame.right;
        break;

      case Gravity.BOTTOM:
        top = anchorFrame.bottom;
        break;
    }

    if (old != (left + top + right + bottom)) {
      params.setMargins(left, top, right, bottom);
      holder.setLayoutParams(params);
    }
  }

  public void toggle(boolean show, @Nullable DecorOverlay.OverlayHideHandler hideHandler, @Nullable Transition specialTransition) {
    // A request for the current state is ignored only while a transition is still running.
    // Otherwise, the transition is replayed.
    if (show == (getVisibility() == VISIBLE) && transitionAdapter.running) {
      return;
    }

    // Recomputes the margins in case the anchor moved since the last call.
    updateEdge(edge);

    Transition transition;
    if (null == specialTransition) {
      transition = new Slide(getOppositeEdge(edge)).setInterpolator(new AccelerateDecelerateInterpolator());
    } else {
      transition = specialTransition;
    }

    // Must come before the new transition starts, because it ends a running one first.
    transitionAdapter.setShow(show);

    transition.addListener(transitionAdapter);

    if (show) {
      // The holder is made visible before showing. On hide, the adapter sets it to GONE only after
      // the slide ends.
      holder.setVisibility(VISIBLE);
      overlay.show(anchor, edge, closeOnClick, overlayBackground, hideHandler, new Fade(Fade.IN));
    } else {
      overlay.hide(new Fade(Fade.OUT));
    }

    // Must be called before the visibility change so TransitionManager captures the change and
    // animates it.
    TransitionManager.beginDelayedTransition(this, transition);
    setVisibility(!show ? INVISIBLE : VISIBLE);
  }

  /**
   * Returns 0, meaning no gravity, for any value other than the four edges.
   */
  private int getOppositeEdge(int edge) {
    switch (edge) {
      case Gravity.TOP:
        return Gravity.BOTTOM;

      case Gravity.BOTTOM:
        return Gravity.TOP;

      case Gravity.START:
        return Gravity.END;

      case Gravity.END:
        return Gravity.START;

      default:
        return 0;
    }
  }

  /**
   * A single adapter is shared by every transition that toggle creates; it removes itself from
   * each transition when that transition finishes.
   */
  private final class OverlayContainerTransitionAdapter extends TransitionListenerAdapter {
    @NonNull
    private final OverlayContainer container;
    private boolean running;
    private boolean show;

    private OverlayContainerTransitionAdapter(@NonNull OverlayContainer container) {
      this.container = container;
    }

    public void setShow(boolean show) {
      if (running) {
        // Ending the old transition runs onTransitionEnd while the previous show value is still
        // set, so an interrupted hide still sets the holder to GONE before the new value is
        // stored.
        TransitionManager.endTransitions(container);
      }
      this.show = show;
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
      running = true;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
      running = false;
      transition.removeListener(this);

      if (!show) {
        holder.setVisibility(GONE);
      }
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
      // A cancelled transition is handled like an ended one, so running is cleared and the hide
      // cleanup still happens.
      onTransitionEnd(transition);
    }
  }
}
