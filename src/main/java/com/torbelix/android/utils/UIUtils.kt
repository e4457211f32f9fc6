package com.torbelix.android.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.torbelix.android.ui.R
import java.time.Period

object UIUtils {
    fun getPeriodString(context: Context?, duration: Period?): String? {
        if (context == null || duration == null) return null
        // normalized() folds months into years, so 0y 14m becomes 1y 2m. Days are never folded
        // into months.
        val durationMg: Period = duration.normalized()
        return try {
            // Only the largest nonzero unit is shown: 1y 3m gives just the year string. Zero or
            // negative periods give null.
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
            {
                e
            }
            null
        }
    }

    fun linkify(textView: TextView, handler: LinkSpan.LinkSpanHandler?) {
        val text: CharSequence = textView.text;
        { "sequence: $text" }
        val buffer = SpannableStringBuilder(text)
        // Spans are collected from a copy, so the loop can replace them without changing the
        // view's text mid-scan.
        val ss = buffer.getSpans(0, text.length, URLSpan::class.java)
        for (span in ss) {
            val start = buffer.getSpanStart(span)
            val end = buffer.getSpanEnd(span)
            val flags = buffer.getSpanFlags(span)
            val myActivityLauncher = LinkSpan(span, handler)
            // The LinkSpan reuses the range and flags so clicks go to handler instead of the
            // default URL handling.
            buffer.setSpan(myActivityLauncher, start, end, flags)
            buffer.removeSpan(span)
        }
        textView.text = buffer
        // Without LinkMovementMethod the spans never receive clicks.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
