/*
 * Renders label text in the theme's DNS editor label color, applying the given text style only
 * when styled is true.
 */
package com.torbelix.android.composables.dns

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.torbelix.android.ui.theme.ASBTheme

internal class TextFieldWithFocusRequestersLabel(
    private val styled: Boolean,
    private val text: String,
    private val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke() {
        // When styled is false, textStyle is ignored and Text keeps its default style; the color
        // is the same in both branches.
        if (!styled) {
            Text(
                text = text,
                color = ASBTheme.colors.dnsEditorColors.dnsEditorLabel
            )
        } else {
            Text(
                text = text,
                color = ASBTheme.colors.dnsEditorColors.dnsEditorLabel,
                style = textStyle
            )
        }
    }
}
