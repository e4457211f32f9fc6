package com.torbelix.android.composables.pincode

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

/**
 * Compose wrapper for a legacy [TextView].
 * @param modifier the [Modifier] for the [AndroidView] parent.
 * @param text a message to display in HTML format.
 * @param color the message color.
 */
@Composable
fun PinSubtitle(
    modifier: Modifier,
    text: String,
    @ColorInt color: Int
) = AndroidView(
    modifier = modifier,
    factory = { context: Context -> TextView(context) }, // create the legacy view
    update = { textView -> // apply the text and color to the view
        textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        textView.setTextColor(color)
        textView.gravity = Gravity.CENTER
        textView.announceForAccessibility(textView.text) // announce the message as such.
    }
)
