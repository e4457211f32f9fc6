/*
 * Sets the shared reset flag, then reports "reset_browser" with a null value. Nothing here clears
 * the flag again.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.MutableState

class ResetBrowserAction(
    private val onChange: (String?, String?) -> Unit,
    private val resetRequested: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        resetRequested.value = true
        onChange("reset_browser", null)
    }
}
