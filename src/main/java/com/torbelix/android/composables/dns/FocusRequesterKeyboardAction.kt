/*
 * Keyboard action that moves focus to the given field, letting an IME action jump to another
 * field.
 */
package com.torbelix.android.composables.dns

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class FocusRequesterKeyboardAction(
    private val focusRequester: FocusRequester
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
