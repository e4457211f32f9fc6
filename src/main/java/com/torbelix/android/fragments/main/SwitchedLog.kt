/*
 * Builds a log message with the new setup, the saved current setup, and the content fragment's
 * tag, or null.
 */
package com.torbelix.android.fragments.main

internal class SwitchedLog(
    private val setup: MainFragment.MainSetup,
    private val fragment: MainFragment
) : () -> String {
    override fun invoke(): String = "Switched to $setup | ${fragment.savedStateVM.currentSetup} --> ${fragment.contentFragment?.tag ?: "null"}"
}
