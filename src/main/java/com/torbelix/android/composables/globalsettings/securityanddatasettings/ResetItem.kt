/*
 * Renders the reset entry as a lazy list item built on ActionWidget. A tap passes CX_RESET with no
 * detail to the onReset callback, then sets the shared dialog flag to true. ResetConfirmAction
 * later sets that same flag back to false.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget

/** Interaction recorded when a reset is requested. */
private const val CX_RESET = "reset"

/**
 * Because invoke calls onReset before it sets the flag, the interaction is recorded even when the
 * flag is already true.
 */
private class ResetRequestClick(
    private val onReset: (String, String?) -> Unit,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { onReset(CX_RESET, null); showDialog.value = true }
}

internal class ResetItem(
    private val showDialog: MutableState<Boolean>,
    private val onReset: (String, String?) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val title = stringResource(id = R.string.reset_title)
        val summary = stringResource(id = R.string.reset_summary)
        // Keyed on the flag holder and the callback, so the click handler is reused across
        // recompositions.
        val onClick = remember(showDialog, onReset) { ResetRequestClick(onReset, showDialog) }
        ActionWidget(
            title = title,
            subtitle = summary,
            testTagPrefix = "reset_browser",
            onClick = onClick
        )
    }
}
