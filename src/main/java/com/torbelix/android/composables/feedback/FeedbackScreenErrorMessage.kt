/*
 * Shows the internal error string centered in a box that takes 30 percent of the available height
 * and the full width, as an invoke extension that needs a ColumnScope receiver.
 */
package com.torbelix.android.composables.feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.feedbackType

internal object FeedbackScreenErrorMessage {
    @Composable
    operator fun ColumnScope.invoke() {
        // The fraction applies to the incoming max height, so with 1000 px available the box is
        // 300 px tall.
        val modifier = Modifier.fillMaxHeight(0.3f).fillMaxWidth()
        Box(modifier, contentAlignment = Alignment.Center) {
            // Padding is set at start, end and bottom but not at the top, so the text's visible
            // center sits half a padding above the box center.
            val textModifier = Modifier.padding(
                    start = dimensionResource(R.dimen.feedback_bottom_sheet_padding),
                    end = dimensionResource(R.dimen.feedback_bottom_sheet_padding),
                    bottom = dimensionResource(R.dimen.feedback_bottom_sheet_padding)
                )
            Text(
                text = stringResource(R.string.err_internal),
                modifier = textModifier,
                style = feedbackType.h1
            )
        }
    }
}
