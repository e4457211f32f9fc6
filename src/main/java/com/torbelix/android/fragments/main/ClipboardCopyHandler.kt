/*
 * Callback that passes a label and possibly null text to the fragment's copyToClipboard.
 */
package com.torbelix.android.fragments.main

class ClipboardCopyHandler(private val fragment: HomeFragment) : (String, String?) -> Unit {
    override fun invoke(label: String, text: String?) {
        fragment.copyToClipboard(label, text)
    }
}
