/*
 * Text view used as a transient status bar. show sets formatted text and colours, and either
 * slides the bar down from above its own height or, when it is already visible, cross-fades the
 * background colour. With chain set, the end of that show animation starts a fade-out whose end
 * sets the view to GONE. hide either fades the bar out the same way or sets it to GONE at once.
 * Every show first cancels all three animations, so only the newest request drives the view.
 */
package com.torbelix.android.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class SimpleStatusbar extends AppCompatTextView {
  private final OutAnimationListener outListener = new OutAnimationListener();
  private final ShowAnimationListener showListener = new ShowAnimationListener();

  private ObjectAnimator showFadeAnimator;
  private ValueAnimator showSlideAnimator;
  private AlphaAnimation outAnimation;

  public SimpleStatusbar(Context context) {
    super(context);
    init(null, 0);
  }

  public SimpleStatusbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public SimpleStatusbar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(@Nullable AttributeSet attrs, int defStyle) {
    // Placeholders so cancelAnimations has objects to work on; show builds fresh animators each
    // time.
    showSlideAnimator = ValueAnimator.ofFloat(-getMeasuredHeight(), 0);
    showFadeAnimator = ObjectAnimator.ofObject(
        this, "backgroundColor", new ArgbEvaluator(), 0x00ffffff, 0x00f0f0f0);

    // Fade-out: it waits 100 ms, then goes from full to zero alpha over 2000 ms.
    outAnimation = new AlphaAnimation(1.0f, 0.0f);
    outAnimation.setStartOffset(100);
    outAnimation.setDuration(2000);
    outAnimation.setAnimationListener(outListener);
  }

  /**
   * Listeners are detached before cancelling, because a cancelled animator reports its end.
   * Otherwise, that callback would start the fade-out, or the fade's end would set the view to
   * GONE. The out listener is reattached afterwards.
   */
  private void cancelAnimations() {
    showSlideAnimator.removeListener(showListener);
    showFadeAnimator.removeListener(showListener);
    outAnimation.setAnimationListener(null);

    showSlideAnimator.cancel();
    showFadeAnimator.cancel();
    outAnimation.cancel();
    outAnimation.reset();

    outAnimation.setAnimationListener(outListener);
  }

  /**
   * text is a string resource formatted with params, and bkg and txtColor are colour resources.
   * bkg must yield a ColorDrawable, because the visible path reads it back as one.
   */
  public void show(int text, int bkg, int txtColor, boolean chain, String... params) {
    cancelAnimations();

    // Visibility is read before it is forced to VISIBLE, because it decides between the slide-in
    // and cross-fade paths.
    final boolean visible = VISIBLE == getVisibility();
    String format = getResources().getString(text, (Object[]) params);

    setText(format);
    setTextColor(getResources().getColor(txtColor));
    setVisibility(VISIBLE);

    if (!visible) {
      setAlpha(1.0f);
      setBackgroundResource(bkg);
      // Starts one full height above its position and slides to 0 over 500 ms.
      setTranslationY(-getMeasuredHeight());

      showSlideAnimator = ValueAnimator.ofFloat(-getMeasuredHeight(), 0);
      showSlideAnimator.setDuration(500);
      showSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          float value = (float) valueAnimator.getAnimatedValue();
          SimpleStatusbar.this.setTranslationY(value);
        }
      });

      if (chain) {
        showSlideAnimator.addListener(showListener);
      } else {
        showSlideAnimator.removeListener(showListener);
      }

      showSlideAnimator.start();
    } else {
      // Cross-fades from the colour currently shown to the new one over 1000 ms, with no vertical
      // movement.
      ColorDrawable background = (ColorDrawable) getBackground();
      int oldValue = background.getColor();

      setTranslationY(0);

      showFadeAnimator = ObjectAnimator.ofObject(
          this, "backgroundColor", new ArgbEvaluator(), oldValue, getResources().getColor(bkg));
      showFadeAnimator.setDuration(1000);

      if (chain) {
        showFadeAnimator.addListener(showListener);
      } else {
        showFadeAnimator.removeListener(showListener);
      }

      setBackgroundResource(bkg);
      showFadeAnimator.start();
    }
  }

  public void hide(boolean animated) {
    // A hidden view, or a request without animation, goes straight to GONE.
    if (VISIBLE != getVisibility() || !animated) {
      setVisibility(GONE);
    } else {
      // A fade already in progress is left to finish; a finished one is reset so it can run again.
      if (outAnimation.hasStarted() && !outAnimation.hasEnded()) {
        return;
      }

      if (outAnimation.hasEnded()) {
        outAnimation.reset();
      }

      startAnimation(outAnimation);
    }
  }

  private class OutAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  private class ShowAnimationListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // Starts the fade-out as soon as a chained show animation ends.
      startAnimation(outAnimation);
    }
  }
}
