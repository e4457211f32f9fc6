/*
 * Switches search mode on whatever Boolean it receives; the argument is never read.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState

internal class FocusSearchLambda(private val searchActive: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        searchActive.value = true
    }
}
