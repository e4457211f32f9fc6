/*
 * Builds a start-aligned AppCompatTextView that shows a StatData's string at size 24 in a fixed
 * color.
 */
package com.torbelix.android.composables.home

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.torbelix.android.components.stats.StatData

internal class StatTextViewFactory(
    private val data: StatData,
    private val context: Context,
    private val color: Int
) : (Context) -> AppCompatTextView {

    override fun invoke(context: Context): AppCompatTextView {
        return AppCompatTextView(context).apply {
            // Formatted with the constructor's context, not the one passed to invoke, which only
            // creates the view.
            text = data.dataString(this@StatTextViewFactory.context)
            setTextColor(this@StatTextViewFactory.color)
            // The single-argument form interprets 24 as scaled pixels.
            setTextSize(24f)
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        }
    }
}
