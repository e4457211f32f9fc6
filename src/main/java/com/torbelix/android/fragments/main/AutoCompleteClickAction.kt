package com.torbelix.android.fragments.main

/**
 * A tap on the suggestion list outside its items leaves address bar editing without a choice.
 */
internal class AutoCompleteClickAction(
    private val fragment: BrowserFragmentBase0
) : () -> Unit {
    override fun invoke() {
        fragment.addressBar.editor?.onAutoCompletionCancelled()
    }
}
