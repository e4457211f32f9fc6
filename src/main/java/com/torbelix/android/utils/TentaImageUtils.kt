package com.torbelix.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Helpers for colors, vector and animated drawables, bitmap sizing and bitmap encoding.
 */
object TentaImageUtils {

    /**
     * Gives every callback an empty default, so implementers override only the ones they need.
     */
    interface AnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Convert a ColorInt to Hex String
     *
     * @param withAlpha true to include the alpha component
     */
    fun getColorHex(@ColorInt color: Int, vararg withAlpha: Boolean): String =
        if (withAlpha.isNotEmpty() && withAlpha[0])
            "#%08X".format(0xFFFFFFFF.toInt() and color)
        else
            "#%06X".format(color and 0xFFFFFF)

    /**
     * A value for the newOptions.inSampleSize field, a power of 2
     */
    fun getDecodeSampleSize(
        options: BitmapFactory.Options,
        targetWidth: Int,
        targetHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        // outHeight and outWidth must already be filled, e.g. by a decode with inJustDecodeBounds;
        // an image within both targets is decoded at full size.
        return if (height > targetHeight || width > targetWidth) {
            // Example: a 4000x3000 source with a 1000x800 target gives 1000/4000 = 0.25, log base
            // 0.5 of that is 2, so the sample size is 2^2 = 4.
            val size = max(targetHeight, targetWidth).toDouble() /
                    max(height, width)
            2.0.pow(ceil(Math.log(size) / Math.log(0.5)).toInt()).toInt()
        } else {
            1
        }
    }

    /**
     * Creates a Bitmap from a vector drawable image
     *
     * @param context Context to reach resources
     * @param drawableId Vector drawable image
     *
     * @return Bitmap
     */
    fun getBitmapFromVector(context: Context, @DrawableRes drawableId: Int): Bitmap? =
        getTintedBitmapFromVector(context, drawableId, Int.MAX_VALUE)

    /**
     * Returns a size x size square; the unscaled bitmap is recycled once a new one replaces it.
     */
    fun getScaledBitmapFromVector(context: Context, @DrawableRes drawableId: Int, size: Int): Bitmap? {
        val bitmap = getBitmapFromVector(context, drawableId)
        return when {
            null == bitmap -> {
                val message = { "NULL bitmap for ${TentaUtils.getName(context, drawableId)}" }
                null
            }
            else -> {
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true)
                // createScaledBitmap can hand back the same instance when no scaling is needed,
                // and recycling it would break the result.
                if (bitmap != scaledBitmap) {
                    bitmap.recycle()
                }
                scaledBitmap
            }
        }
    }

    /**
     * Creates a Tinted Bitmap from a vector drawable image
     *
     * @param context Context to reach resources
     * @param drawableId Vector drawable image
     * @param tint Tint color, or [Int.MAX_VALUE] for no tint
     *
     * @return Bitmap
     */
    fun getTintedBitmapFromVector(
        context: Context,
        @DrawableRes drawableId: Int,
        @ColorInt tint: Int
    ): Bitmap? {
        // Returns null when the resource cannot be inflated as a vector drawable.
        val drawable = VectorDrawableCompat.create(context.resources, drawableId, context.theme) ?: return null
        // Int.MAX_VALUE means no tint, so that exact color value can never be applied as a tint.
        if (tint != Int.MAX_VALUE) {
            drawable.setTint(tint)
        }
        // The bitmap takes the drawable's intrinsic size, which must be positive for createBitmap
        // to succeed.
        val bitmap =
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Without bounds the drawable would draw nothing onto the canvas.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Shades a color
     *
     * @param color
     * @param shade
     * * 0 = black, 1 = no change ...
     */
    @ColorInt
    fun shadeColor(@ColorInt color: Int, shade: Float): Int {
        // Only the HSV value is scaled, so hue and saturation stay the same, and HSVToColor
        // returns an opaque color.
        val hsv = FloatArray(3).apply { Color.colorToHSV(color, this) }
        hsv[2] *= shade
        return Color.HSVToColor(hsv)
    }

    /**
     * Adjusts a color luminosity
     *
     * Adds [shade] to the HSL lightness, keeping the result between 0 and 1.
     */
    fun adjustColorLuminosity(@ColorInt color: Int, shade: Float): Int {
        val hsl = FloatArray(3).apply { ColorUtils.colorToHSL(color, this) }
        // Example: lightness 0.9 with shade 0.2 gives 1.0 (white), not 1.1.
        hsl[2] = max(0f, min(hsl[2] + shade, 1f))
        return ColorUtils.HSLToColor(hsl)
    }

    /**
     * Returns null for a null bitmap or when encoding throws; the bitmap is recycled only after a
     * successful encode and only when doRecycle is set.
     */
    fun toByteArray(
        bitmap: Bitmap?, format: Bitmap.CompressFormat, doRecycle: Boolean
    ): ByteArray? =
        bitmap?.run {
            try {
                ByteArrayOutputStream().run {
                    // compress is called on the bitmap; toByteArray is called on the stream.
                    compress(format, 100, this)
                    toByteArray()
                }.also {
                    if (doRecycle) {
                        recycle()
                    }
                }
            } catch (e: Exception) {
                val error = { e }
                null
            }
        }

    /**
     * @see [setAnimationDrawable]
     */
    fun setAnimationDrawable(
        imageView: AppCompatImageView,
        @DrawableRes drawableRes: Int,
        infinite: Boolean
    ): Boolean =
        setAnimationDrawable(imageView, drawableRes, infinite, null)

    /**
     * Creates a new [AnimatedVectorDrawableCompat] object based on the drawable resource.
     *
     * @param imageView [AppCompatImageView]
     * @param drawableRes
     * @param infinite
     * @param callback
     *
     * @return true if the [AnimatedVectorDrawableCompat] object was created and started
     */
    fun setAnimationDrawable(
        imageView: AppCompatImageView,
        @DrawableRes drawableRes: Int,
        infinite: Boolean,
        callback: Animatable2Compat.AnimationCallback?
    ): Boolean =
        try {
            // Returns false when the resource cannot be created or any step throws.
            AnimatedVectorDrawableCompat.create(imageView.context, drawableRes)?.run {
                imageView.setImageDrawable(this)
                if (infinite) {
                    // Restarts the drawable each time it ends, giving an endless loop.
                    registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            this@run.start()
                        }
                    })
                }
                // The caller's callback also gets end events, once per loop when infinite.
                if (null != callback) {
                    registerAnimationCallback(callback)
                }
                // Start animation
                start()
                true
            } ?: false
        } catch (e: Exception) {
            val error = { e }
            false
        }
}
