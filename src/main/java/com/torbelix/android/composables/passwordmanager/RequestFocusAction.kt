/*
 * Keyboard action that moves focus to the element the given FocusRequester is attached to. The
 * requester must already be attached when the action runs.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class RequestFocusAction(private val focusRequester: FocusRequester) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = focusRequester.requestFocus()
}
