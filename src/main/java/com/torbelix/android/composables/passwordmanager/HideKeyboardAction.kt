/*
 * Keyboard action that hides the software keyboard, and does nothing when no keyboard controller
 * is available.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardAction(private val keyboardController: SoftwareKeyboardController?) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
