/*
 * Shows a string resource with tappable links inside Compose by wrapping an AppCompatTextView in
 * AndroidView. The factory builds and styles the view from the parameters, then hands it to
 * UIUtils.linkify, whose per-link callback forwards the span's URL to onLinkPressed.
 */
package com.torbelix.android.composables.commons

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.UIUtils

@Composable
@Preview
fun LinkifyLinkPreview() {
    LinkifyString(
        textResId = R.string.pro_disclaimer,
        textSize = 18.0f,
        textColor = ASBTheme.colors.onboardingColors.textColor,
        onLinkPressed = {},
    )
}

@Composable
fun LinkifyString(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    textSize: Float,
    textColor: Color,
    alignToStart: Boolean = false,
    lineSpacingMultiplier: Float = 1.0f,
    onLinkPressed: (String) -> Unit,
) {
    // For sRGB colors the hash of the packed value equals its ARGB int
    val argbTextColor = textColor.hashCode()

    // The factory runs only when the view is created, so text, size, alignment and spacing are
    // read once; update runs on recomposition and reapplies just the colour.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            AppCompatTextView(context).apply {
                // The first argument is extra spacing in pixels and the second is the multiplier,
                // so the defaults give 1px extra at normal height.
                setLineSpacing(1.0F, lineSpacingMultiplier)
                setText(textResId)
                setTextColor(argbTextColor)
                textAlignment = if (alignToStart) View.TEXT_ALIGNMENT_TEXT_START else View.TEXT_ALIGNMENT_CENTER
                setTextSize(textSize)
                UIUtils.linkify(this) { _, span ->
                    val url = span.getURL()

                    onLinkPressed(url)
                }
            }
        },
        update = {
            it.setTextColor(argbTextColor)
        },
    )
}
