/*
 * Puts a copied suggestion into the address bar editor, reports it as an autocompletion with
 * false, and stores it in browserStateVM; if the editor is null, only the view model is updated.
 */
package com.torbelix.android.fragments.main

internal class AutoCompleteCopyCallback(
    private val fragment: BrowserFragmentBase0
) : (String) -> Unit {
    override fun invoke(copiedValue: String) {
        fragment.addressBar.editor?.setText(copiedValue)
        fragment.addressBar.editor?.onAutoCompletionSelected(copiedValue, false)
        fragment.browserStateVM.setAddressBarValue(copiedValue)
    }
}
