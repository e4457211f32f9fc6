/*
 * Builds UI helpers from their arguments alone, with no shared state: a rounded background whose
 * shadow falls on one chosen side, a plural-aware label for the largest nonzero unit of a Period,
 * and a pass that wraps each URLSpan in a TextView's text in a LinkSpan carrying a handler, so
 * taps on links reach that handler.
 */
package com.torbelix.android.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.torbelix.android.ui.R
import java.time.Period

object UIUtils {
    /**
     * A [backgroundColor] background with [cornerRadius] corners that casts a [shadowColor]
     * shadow of [elevation] towards [shadowGravity] (Gravity.TOP, Gravity.BOTTOM, or all sides for
     * any other value). The view draws in software, so the paint's shadow layer shows.
     */
    @JvmStatic
    fun generateBackgroundWithShadow(view: View, @ColorInt backgroundColor: Int, cornerRadius: Float,
                                     @ColorInt shadowColor: Int, elevation: Float, shadowGravity: Int): Drawable {
        val shape = ShapeDrawable(RoundRectShape(FloatArray(8) { cornerRadius }, null, null))
        // Fractions are dropped: an elevation of 6.5 gives 6-pixel insets, a 3.25 shadow radius
        // and a vertical offset of about 2.17.
        val inset = elevation.toInt()
        // Gravity.BOTTOM leaves only the bottom inset, Gravity.TOP only the top, and any other
        // gravity insets all four sides.
        val top = if (shadowGravity == Gravity.BOTTOM) 0 else inset
        val bottom = if (shadowGravity == Gravity.TOP) 0 else inset
        val side = if (shadowGravity == Gravity.TOP || shadowGravity == Gravity.BOTTOM) 0 else inset
        val dy = when (shadowGravity) {
            Gravity.TOP -> -elevation / 3
            Gravity.BOTTOM -> elevation / 3
            else -> 0f
        }
        shape.paint.color = backgroundColor
        if (elevation > 0f) shape.paint.setShadowLayer(elevation / 2, 0f, dy, shadowColor)
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, shape.paint)
        return LayerDrawable(arrayOf<Drawable>(shape)).apply { setLayerInset(0, side, top, side, bottom) }
    }

    fun getPeriodString(context: Context?, duration: Period?): String? {
        if (context == null || duration == null) return null
        // Normalizing folds months into years but leaves days alone, so P14M40D becomes P1Y2M40D
        // and yields only the one-year string.
        val durationMg: Period = duration.normalized()
        return try {
            // Zero or negative periods in every unit fall through to null.
            if (durationMg.years > 0) {
                context.resources.getQuantityString(
                    R.plurals.period_year,
                    durationMg.years,
                    durationMg.years
                )
            } else if (durationMg.months > 0) {
                context.resources.getQuantityString(
                    R.plurals.period_month,
                    durationMg.months,
                    durationMg.months
                )
            } else if (durationMg.days > 0) {
                context.resources.getQuantityString(
                    R.plurals.period_day,
                    durationMg.days,
                    durationMg.days
                )
            } else null
        } catch (e: Exception) {
            // Any failure while formatting, such as a resource lookup, yields null instead of
            // throwing.
            null
        }
    }

    fun linkify(textView: TextView, handler: LinkSpan.LinkSpanHandler?) {
        val text: CharSequence = textView.text
        val buffer = SpannableStringBuilder(text)
        val ss = buffer.getSpans(0, text.length, URLSpan::class.java)
        for (span in ss) {
            val start = buffer.getSpanStart(span)
            val end = buffer.getSpanEnd(span)
            val flags = buffer.getSpanFlags(span)
            val myActivityLauncher = LinkSpan(span, handler)
            // The new span takes the old span's exact range and flags before the old one is
            // removed.
            buffer.setSpan(myActivityLauncher, start, end, flags)
            buffer.removeSpan(span)
        }
        textView.text = buffer
        // Without this movement method, taps would not reach the spans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
