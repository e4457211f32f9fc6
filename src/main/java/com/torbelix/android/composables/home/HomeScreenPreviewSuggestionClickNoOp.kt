package com.torbelix.android.composables.home

/**
 * Same signature as HomeScreenPreviewCopyUpNoOp but a separate object; ignores input.
 */
internal object HomeScreenPreviewSuggestionClickNoOp : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
