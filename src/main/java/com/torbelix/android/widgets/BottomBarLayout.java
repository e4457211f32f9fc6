package com.torbelix.android.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbelix.android.R;

/**
 * Bottom bar with three button panels, exactly one visible at a time, switched by a two-stage
 * slide.
 */
public class BottomBarLayout extends LinearLayout {

  private View mainButtons;
  private View tabsButtons;
  private View menuButtons;
  private View[] buttonsList;

  private ObjectAnimator currentAnimator;

  public BottomBarLayout(Context context)
  {
    this(context, null);
  }

  public BottomBarLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public BottomBarLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout, 0, 0);
    float elevPx =
        a.getDimension(
            1,
            context.getResources().getDimension(R.dimen.elevation_top));
    a.recycle();

    ViewCompat.setElevation(this, elevPx);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // All three panels must exist in the inflated layout; the array order decides which visible
    // panel is found first.
    buttonsList = new View[] {
      mainButtons = findViewById(R.id.main_buttons),
      tabsButtons = findViewById(R.id.tabs_buttons),
      menuButtons = findViewById(R.id.menu_buttons)
    };
  }

  /**
   * Set a listener to <i>all</i> buttons of this layout
   * @param listener listener
   */
  public void setButtonListener(@NonNull View.OnClickListener listener) {
    // Every direct child must be a ViewGroup; the listener goes only to their direct children.
    for(int i=0; i<getChildCount(); i++) {
      ViewGroup child = (ViewGroup)getChildAt(i);
      for(int j=0; j<child.getChildCount(); j++) {
        child.getChildAt(j).setOnClickListener(listener);
      }
    }
  }

  /** Show main button panel */
  public void showMainButtons() {
    // Main panel hides by sliding down; the other two slide up.
    showButtons(mainButtons, true);
  }

  /** Show tabs button panel */
  public void showTabsButtons() {
    showButtons(tabsButtons, false);
  }

  /** Show menu button panel */
  public void showMenuButtons() {
    showButtons(menuButtons, false);
  }

  /**
   * Toggles two different button panels using two-stage animation
   * @param showButtons view to be show
   * @param slideDown if true, hide buttons by sliding down<br/>if false, hide them by sliding up
   */
  private void showButtons(@NonNull final View showButtons, final boolean slideDown) {
    // in case the previous animation is still running...
    if(currentAnimator != null) {
        // end() runs the end listener at once, which starts the second stage; ending that too
        // leaves no switch running.
        currentAnimator.end();
      if(currentAnimator != null) { // the end() above may trigger a new animation
        currentAnimator.end();
      }
    }

    // Checked after ending animations so visibility reflects any finished switch.
    if(showButtons.getVisibility() == View.VISIBLE) {
      // the panel is already showing
      return;
    }

    // find the currently visible panel
    View currentPanel = null;
    for(View layout: buttonsList) {
      if(layout.getVisibility() == View.VISIBLE) {
        currentPanel = layout;
        break;
      }
    }
    // At least one panel must be visible, otherwise this throws.
    if(currentPanel == null) {
      // can't happen
      throw new RuntimeException("Showing buttons, but nothing to hide. Can't happen!");
    }

    // The slide distance is the whole layout height, e.g. 56 px: the old panel moves 0 to 56, then
    // the new one moves -56 to 0.
    final int height = getHeight();
    final View hideButtons = currentPanel;
    currentAnimator = ObjectAnimator.ofFloat(currentPanel, "translationY", 0,
        // distance to slide so that panel hides completely
        slideDown? height : - height);
    // Each stage lasts 100 ms, so a full switch takes 200 ms.
    currentAnimator.setDuration(100);
    currentAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation){
        super.onAnimationEnd(animation);

        // hide the current panel and show the next one; slide in the new panel
        hideButtons.setVisibility(View.GONE);
        showButtons.setVisibility(View.VISIBLE);
        currentAnimator = ObjectAnimator.ofFloat(showButtons, "translationY",
            slideDown? - height : height, 0);
        currentAnimator.setDuration(100);
        currentAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation){
            super.onAnimationEnd(animation);
            // Null marks that no switch is in progress.
            currentAnimator = null;
          }
        });
        currentAnimator.start();
      }
    });
    currentAnimator.start();
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Consumes every touch so none passes through to views beneath the bar.
    return true;
  }

}
