/*
 * Draws the upper-cased contact form send string in figmaTextWhite with the feedback type's button
 * style, as an invoke extension that needs a RowScope receiver.
 */
package com.torbelix.android.composables.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.feedbackType
import java.util.Locale
import unnamed.figmaTextWhite

internal object FeedbackScreenSendLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Only vertical padding is set here, so no horizontal spacing is added around the label.
        val modifier = Modifier.padding(
            vertical = dimensionResource(
                R.dimen.feedback_btn_text_vertical_padding
            )
        )
        // Locale.ROOT keeps the upper-casing independent of the device locale, so under a Turkish
        // locale an "i" still becomes "I" and not a dotted capital.
        val label = stringResource(R.string.contact_form_send).uppercase(Locale.ROOT)
        Text(
            text = label,
            modifier = modifier,
            color = figmaTextWhite,
            style = feedbackType.button
        )
    }
}
