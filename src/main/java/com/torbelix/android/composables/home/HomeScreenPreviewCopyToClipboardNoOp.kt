/*
 * Takes a label and nullable text and ignores both.
 */
package com.torbelix.android.composables.home

internal object HomeScreenPreviewCopyToClipboardNoOp : (String, String?) -> Unit {
    override fun invoke(label: String, text: String?) = Unit
}
