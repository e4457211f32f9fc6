/*
 * Singleton (String) -> Unit callback that drops the given text and does nothing else.
 */
package com.torbelix.android.composables.home

internal object HomeScreenPreviewCopyUpNoOp : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
