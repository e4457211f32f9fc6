/*
 * When autocompletion is cancelled, marks address-bar editing as ended and then tells the editor,
 * if one exists.
 */
package com.torbelix.android.fragments.main

internal class AutoCompletionCancelAction(private val base: BrowserFragmentBase) : (() -> Unit) {
    override fun invoke() {
        base.onAddressBarEditingChanged(false)
        base.addressBar.editor?.onAutoCompletionCancelled()
    }
}
