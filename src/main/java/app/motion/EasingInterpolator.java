package app.motion;

import android.view.animation.Interpolator;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class EasingInterpolator implements Interpolator {
    public final Easing easing;

    /**
     * A null easing is stored as given and fails on the first interpolation.
     */
    public EasingInterpolator(Easing easing) {
        this.easing = easing;
    }

    // Converts a theoretical rate of change into an interpolated absolute value.
    @Override
    public final float getInterpolation(float x) {
        // The easing result is a double and is narrowed to float here.
        return (float) easing.get(x);
    }
}
