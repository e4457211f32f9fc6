package com.avast.android.utils.android;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Both methods only forward to the two-argument Resources calls with a null theme, so theme
 * attributes inside the resource are not resolved.
 */
@Deprecated
public class ResourcesUtils {

    /**
     * @param res        The resources object containing the color resources, as
     *                   returned by a call to
     *                   {@link android.content.Context#getResources()}
     * @param colorResId The desired color resource identifier
     * @return The color of the specified color resource
     */
    @SuppressLint("NewApi")
    @ColorInt
    @Deprecated
    public static int getColor(@NonNull Resources res, @ColorRes int colorResId) {
        // NewApi is suppressed; this overload exists only from API 23, so callers must run on API
        // 23 or later.
        return res.getColor(colorResId, null);
    }

    /**
     * @param res        The resources object containing the drawable resources, as
     *                   returned by a call to
     *                   {@link android.content.Context#getResources()}
     * @param drawableId The desired drawable resource identifier
     * @return The drawable of the specified drawable resource
     */
    @Deprecated
    public static Drawable getDrawable(@NonNull Resources res, @DrawableRes int drawableId) {
        return res.getDrawable(drawableId, null);
    }
}
