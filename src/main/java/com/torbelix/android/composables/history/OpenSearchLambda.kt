/*
 * Turns search mode on, the same as FocusSearchLambda, and likewise ignores its Boolean argument.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState

internal class OpenSearchLambda(private val searchActive: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        searchActive.value = true
    }
}
