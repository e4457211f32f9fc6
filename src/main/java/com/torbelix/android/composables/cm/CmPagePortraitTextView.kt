/*
 * Builds a new centered AppCompatTextView for each Context it is called with, showing the stored
 * spannable text at 16 sp in the stored color.
 */
package com.torbelix.android.composables.cm

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Creates a centered text view showing [text] in [textColor].
 */
class CmPagePortraitTextView(
    private val text: SpannableStringBuilder,
    private val textColor: Int
): (Context) -> View {
    override fun invoke(context: Context): View = AppCompatTextView(context).apply {
        // The qualified this selects the stored field rather than the view's own text property.
        setText(this@CmPagePortraitTextView.text)
        textSize = 16f
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setTextColor(textColor)
    }
}
