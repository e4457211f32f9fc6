/*
 * Callback that hands the given text field value to the fragment's onAutoCompleteCopyUp.
 */
package com.torbelix.android.fragments.main

class AutoCompleteCopyUpHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(textFieldValue: String) {
        fragment.onAutoCompleteCopyUp(textFieldValue)
    }
}
