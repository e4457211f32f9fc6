package com.avast.android.utils.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import app.compose.support.ResultHelpers;

import java.util.Random;

/**
 * Helper class for various UI-related tasks.
 */
public class GUIUtils {

	/**
	 * Clamps the input value to the range specified by the argument values. If the value falls outside the range, the nearest range endpoint
	 * is returned.
	 *
	 * @param x   Value to be clamped
	 * @param min Lower bound limit
	 * @param max Upper bound limit
	 * @return Clamped value
	 */
	public static float clamp(float x, float min, float max) {
		// If min > max the result is always min, e.g. clamp(5, 3, 1) gives 3.
		return Math.max(min, Math.min(max, x));
	}

	/**
	 * Cosine-based ease-in-out transition.
	 *
	 * @param a value in the range 0.0-1.0
	 * @return interpolated value
	 */
	public static float getAccelerateDecelerateInterpolation(float a) {
		// Maps 0 to 0, 0.5 to 0.5 and 1 to 1: cos(PI)/2 + 0.5 = 0 and cos(2*PI)/2 + 0.5 = 1.
		return (float) (Math.cos((a + 1) * Math.PI) / 2.0f) + 0.5f;
	}

	/**
	 * Ease-in transition: the input raised to twice the given power.
	 *
	 * @param a     value in the range 0.0-1.0
	 * @param power strength of the acceleration
	 * @return interpolated value
	 */
	public static float getAccelerateInterpolation(float a, float power) {
		// The exponent is doubled, so power 1 is quadratic: a = 0.5, power = 1 gives 0.25.
		return (float) Math.pow(a, power * 2);
	}

	/**
	 * Ease-out transition: one minus the inverted input raised to twice the given power.
	 *
	 * @param a     value in the range 0.0-1.0
	 * @param power strength of the deceleration
	 * @return interpolated value
	 */
	public static float getDecelerateInterpolation(float a, float power) {
		// Mirror of the ease-in curve: a = 0.5, power = 1 gives 1 - 0.25 = 0.75.
		return (float) (1.0f - Math.pow(1.0f - a, power * 2));
	}

	/**
	 * Calculates the length between two points
	 *
	 * @param p0X Point 1 x
	 * @param p0Y Point 1 y
	 * @param p1X Point 2 x
	 * @param p1Y point 2 y
	 * @return the distance
	 */
	public static float getLineLength(float p0X, float p0Y, float p1X, float p1Y) {
		float dX = p1X - p0X;
		float dY = p1Y - p0Y;

		// Deltas are squared, so swapping the two points gives the same length.
		return (float) Math.sqrt(dY * dY + dX * dX);
	}

	/**
	 * Creates a random value within the provided range.
	 *
	 * @param from Range lower bound
	 * @param to   Range upper bound
	 * @return Random value between from-to.
	 */
	public static float getRandomFromRange(float from, float to) {
		// Math.random() lies in [0, 1), so the result lies in [from, to); reversed bounds give
		// values in (to, from].
		return (float) ((Math.random() * (to - from)) + from);
	}

	/**
	 * Creates a random value within the provided range.
	 *
	 * @param from   Range lower bound
	 * @param to     Range upper bound
	 * @param random java.util.Random instance
	 * @return Random value between from-to.
	 */
	public static float getRandomFromRange(float from, float to, Random random) {
		// nextFloat() also lies in [0, 1); a seeded Random makes the sequence repeatable.
		return ((random.nextFloat() * (to - from)) + from);
	}

	/**
	 * Smoother step interpolation
	 *
	 * @param minVal Starting value (the so-called left edge)
	 * @param maxVal Final value at which the interpolant reaches 1 (the so-called right edge)
	 * @param x      Input interval value
	 * @return Interpolated value in 0..1 range
	 */
	public static float smootherStep(float minVal, float maxVal, float x) {
		// With minVal == maxVal the division yields an infinity or NaN: x above the edge gives 1,
		// below gives 0, equal gives NaN.
		float t = clamp((x - minVal) / (maxVal - minVal), 0.0f, 1.0f);

		// 6t^5 - 15t^4 + 10t^3 in nested form, flat in slope and curvature at both ends; t = 0.5
		// gives 0.5.
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	/**
	 * Linear step from 0 to 1, clamped
	 *
	 * @param minVal Starting value (the so-called left edge)
	 * @param maxVal Final value at which the interpolant reaches 1 (the so-called right edge)
	 * @param x      Input interval value
	 * @return Interpolated value in 0..1 range
	 */
	public static float step(float minVal, float maxVal, float x) {
		// Same zero-width caveat as smootherStep: minVal == maxVal gives 0, 1 or NaN.
		return clamp((x - minVal) / (maxVal - minVal), 0.0f, 1.0f);
	}

	/**
	 * Calculates an ease-in quadratic transition
	 *
	 * @param a t value, between 0.0 and 1.0
	 * @return ease-in quadratic value
	 */
	public static float getAccelerateInterpolation(float a) {
		return (float) (a * a);
	}

	/**
	 * Calculates an ease-out quadratic transition
	 *
	 * @param a t value, between 0.0 and 1.0
	 * @return ease-out quadratic value
	 */
	public static float getDecelerateInterpolation(float a) {
		float tmpA = (1.0f - a);
		return (float) (1.0f - tmpA * tmpA);
	}

	/**
	 * Mixes two colors channel by channel. Alpha value of 1 would return color1, alpha value of 0 would return color2. Any value in
	 * between would result in a color, which is a mix between these two colors.
	 *
	 * @param color1 Color 1
	 * @param color2 Color 2
	 * @param alpha  Weight of color1 (0..1)
	 * @return Mixed color between color1 and color2
	 */
	@ColorInt
	public static int mixTwoColors(@ColorInt int color1, @ColorInt int color2, float alpha) {
		final float inverse_alpha = 1.0f - alpha;

		// The shift is arithmetic, so the inner mask strips sign bits from the alpha byte; the
		// outer mask keeps weights outside 0..1 from spilling into the next channel. Red 200 and
		// 100 at alpha 0.25 give 125.
		int a = (int) (((color1 >> 24) & 0xff) * alpha + ((color2 >> 24) & 0xff) * inverse_alpha) & 0xff;
		int r = (int) (((color1 >> 16) & 0xff) * alpha + ((color2 >> 16) & 0xff) * inverse_alpha) & 0xff;
		int g = (int) (((color1 >> 8) & 0xff) * alpha + ((color2 >> 8) & 0xff) * inverse_alpha) & 0xff;
		int b = (int) ((color1 & 0xff) * alpha + (color2 & 0xff) * inverse_alpha) & 0xff;

		return a << 24 | r << 16 | g << 8 | b;
	}

	/**
	 * Change the alpha value of a color value
	 *
	 * @param color     Initial color
	 * @param alphaByte Alpha value
	 * @return Modified color
	 */
	@ColorInt
	public static int changeColorAlpha(@ColorInt int color, int alphaByte) {
		// The original alpha is discarded; alphaByte is expected in 0..255.
		return Color.argb(alphaByte, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Smooth animation behavior for a progress bar.
	 */
	public static class SmoothProgressHelper {

		/**
		 * Callback interface for this smooth progress helper instances.
		 */
		public interface OnUpdateListener {
			/**
			 * Update callback with the current smooth progress.
			 *
			 * @param progress Current smooth progress being changed.
			 */
			void onSmoothProgressUpdate(float progress);
		}

		/**
		 * Progress value currently shown, updated while an animation runs.
		 */
		public float currentProgress;

		/**
		 * Final/desired progress not counting durations of animations.
		 */
		public float targetProgress;

		/**
		 * Reference to the currently active animator that does the smooth progress animation.
		 */
		public ValueAnimator animator;

		/**
		 * Current listener
		 */
		@NonNull
		public final OnUpdateListener listener;


		/**
		 * Public constructor
		 *
		 * @param listener Current listener for the smooth progress animation
		 */
		public SmoothProgressHelper(@NonNull OnUpdateListener listener) {
			this.listener = listener;
		}

		/**
		 * Cancels any unused animation that might still be running.
		 */
		public void cancel() {
			if (animator != null) {
				animator.cancel();
				animator = null;
			}
		}

		/**
		 * Immediately updates the progress to a given parameter and cancels any scheduled animations
		 *
		 * @param progress New smooth progress
		 */
		public void setScanProgress(@FloatRange(from = 0.0f, to = 1.0f) float progress) {
			if (animator != null) {
				animator.cancel();
				animator = null;
			}
			// Both are reset so later smooth updates compare against this value and not an older
			// target.
			targetProgress = currentProgress = progress;
			listener.onSmoothProgressUpdate(progress);
		}

		/**
		 * Animates the progress towards the given value. The duration depends on how far the progress moves and how much is left
		 * to the end.
		 *
		 * @param progress New smooth progress
		 */
		public void updateProgressSmoothly(@FloatRange(from = 0.0f, to = 1.0f) float progress) {
			// Progress only moves forward; equal or lower values are ignored.
			if (progress <= currentProgress) {
				return;
			}
			else if (animator != null && animator.isStarted() && targetProgress >= progress) {
				return;
			}

			float diff = progress - currentProgress;
			float leftToGo = 1.0f - progress;
			// No animation when the step covers more than 99% of the range or the target is
			// practically the end.
			if (1.0f - diff < 0.01f || leftToGo < 0.0001f) {
				setScanProgress(progress);
				return;
			}

			// Fraction of a 5000 ms base, depending on both how much remains to 1 and how large
			// the step is.
			float duration = ResultHelpers.scaleAndOffset(leftToGo, 0.9f, 0.1f, 0.1f + (0.9f * (1.0f - diff)));

			// Animator and listeners are created once and reused; later calls cancel and restart
			// the same instance.
			if (animator == null) {
				animator = new ValueAnimator();
				animator.setInterpolator(new LinearInterpolator());

				// To keep track of currently animated value.
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						currentProgress = (float) animation.getAnimatedValue();
						listener.onSmoothProgressUpdate(currentProgress);
					}
				});

				// cancel() also fires onAnimationEnd; the flag keeps the reference across a
				// cancel-and-restart and clears it only when a run finishes on its own.
				animator.addListener(new AnimatorListenerAdapter() {
					boolean cancelled = false;

					@Override
					public void onAnimationCancel(Animator animation) {
						cancelled = true;
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (!cancelled) {
							animator = null;
						}
						// Reset so the next run of the reused animator starts uncancelled.
						cancelled = false;
					}
				});
			}
			else {
				// Cancelled before retargeting; the end listener sees the cancel and keeps the
				// reference.
				animator.cancel();
			}

			targetProgress = progress;
			// Starts from the value on screen so the bar never jumps back.
			animator.setFloatValues(currentProgress, targetProgress);
			animator.setDuration((long) (duration * 5000));
			animator.start();
		}

		public void updateProgressSmoothlyFixedDuration(@FloatRange(from = 0.0f, to = 1.0f) float progress, int durationMillis) {
			if (progress <= currentProgress) {
				return;
			}
			else if (animator != null && animator.isStarted() && targetProgress >= progress) {
				return;
			}

			targetProgress = progress;

			// A fresh animator per call with the default interpolator and no end listener.
			cancel();
			animator = new ValueAnimator();
			animator.setFloatValues(currentProgress, targetProgress);

			// To keep track of currently animated value.
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					currentProgress = (float) animation.getAnimatedValue();
					listener.onSmoothProgressUpdate(currentProgress);
				}
			});

			animator.setDuration(durationMillis);
			animator.start();
		}
	}

	/**
	 * Drives a TimeAnimator until stopped; running keeps start and stop from acting twice.
	 */
	public static class ContinuousAnimationHelper {

		public interface Listener {

			void onUpdateAnimationState(long totalTime, final long deltaTime);
		}

		public Listener l;
		public boolean running;
		public TimeAnimator animator;

		public ContinuousAnimationHelper(@NonNull Listener listener) {
			l = listener;
		}

		public boolean isStarted() {
			return running;
		}

		public void startAnimation() {
			// Repeated starts do not create a second animator.
			if (!running) {
				running = true;
				animator = new TimeAnimator();
				animator.setTimeListener(new AnimationTimeListener(this));
				animator.start();
			}
		}

		public void stopAnimation() {
			if (running) {
				running = false;
				if (animator != null) {
					// Dropped after ending so the next start builds a fresh TimeAnimator.
					animator.end();
					animator = null;
				}
			}
		}
	}
}
