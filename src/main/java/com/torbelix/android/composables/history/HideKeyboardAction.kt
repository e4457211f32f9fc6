/*
 * Hides the soft keyboard when a keyboard action fires, ignoring the action scope it receives.
 */
package com.torbelix.android.composables.history

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardAction(
    private val controller: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(action: KeyboardActionScope) {
        // A null controller makes this do nothing.
        controller?.hide()
    }
}
