package com.torbelix.android.utils.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

/**
 * Fades the background of its targets only (their content stays opaque): in from transparent when
 * a target appears, out to transparent when it disappears. Used for the backdrop of bottom sheets.
 */
public class BackgroundAlphaTransition extends Visibility {

    /**
     * @param mode {@link Visibility#MODE_IN} or {@link Visibility#MODE_OUT}
     */
    public BackgroundAlphaTransition(int mode) {
        setMode(mode);
    }

    @Nullable
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                             @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return animateBackground(view, 0, 255);
    }

    @Nullable
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                                @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return animateBackground(view, 255, 0);
    }

    /** A view without a background has nothing to fade. */
    @Nullable
    private static Animator animateBackground(@NonNull View view, int fromAlpha, int toAlpha) {
        Drawable background = view.getBackground();
        if (background == null) {
            return null;
        }
        // mutate() keeps the alpha change off other views that share the drawable's state.
        Drawable target = background.mutate();
        target.setAlpha(fromAlpha);
        return ObjectAnimator.ofInt(target, "alpha", fromAlpha, toAlpha);
    }
}
