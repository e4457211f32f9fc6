package com.torbelix.android.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.drawable.AnimatedVectorDrawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's render thread for vector animations (a Robolectric shadow): the host has none, so an
 * AnimatedVectorDrawable is switched to its UI-thread animators before it starts, and its end callbacks fire as
 * the main looper runs.
 */
@Implements(value = AnimatedVectorDrawable.class, shadowPicker = ShadowAnimatedVectorDrawable.Picker.class)
public class ShadowAnimatedVectorDrawable extends ShadowDrawable {

    @RealObject
    private AnimatedVectorDrawable drawable;

    @Implementation
    protected void start() {
        if (!drawable.isRunning()) {
            drawable.forceAnimationOnUI();
        }
        reflector(DrawableReflector.class, drawable).start();
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowAnimatedVectorDrawable.class, Native.class);
        }
    }

    /** The same under native graphics, where the drawable's own natives draw it. */
    @Implements(value = AnimatedVectorDrawable.class, shadowPicker = ShadowAnimatedVectorDrawable.Picker.class,
            callNativeMethodsByDefault = true)
    public static class Native extends ShadowAnimatedVectorDrawable {
    }

    @ForType(AnimatedVectorDrawable.class)
    interface DrawableReflector {
        @Direct
        void start();
    }
}
