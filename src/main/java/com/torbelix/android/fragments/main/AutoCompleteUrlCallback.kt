/*
 * Hands a selected URL to the address bar editor as an autocompletion with true; blank URLs and a
 * null editor do nothing.
 */
package com.torbelix.android.fragments.main

internal class AutoCompleteUrlCallback(
    private val fragment: BrowserFragmentBase0
) : (String) -> Unit {
    override fun invoke(url: String) {
        if (!url.isBlank()) {
            fragment.addressBar.editor?.onAutoCompletionSelected(url, true)
        }
    }
}
