/*
 * Turns search mode off without touching the query text, unlike CloseSearchLambda.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState

internal class DismissSearchLambda(private val searchActive: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        searchActive.value = false
    }
}
