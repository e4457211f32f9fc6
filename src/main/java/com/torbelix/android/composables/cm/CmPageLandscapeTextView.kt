package com.torbelix.android.composables.cm

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

/**
 * Creates a centered text view showing the given styled text.
 *
 * @property text String with styled text.
 * @property textColor Text color.
 */
class CmPageLandscapeTextView(
    private val text: SpannableStringBuilder,
    private val textColor: Int,
) : Function1<Context, AppCompatTextView> {
    override fun invoke(context: Context): AppCompatTextView = AppCompatTextView(context).apply {
        setText(text)
        // setTextSize(float) reads the value as scaled pixels, so 16 grows with the user's font
        // scale.
        textSize = 16f
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        // textColor is a color int, not a resource id.
        setTextColor(textColor)
    }
}
