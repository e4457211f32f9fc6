/*
 * Builds the clipboard error message only when invoked, naming the label and the text, which may
 * be null.
 */
package com.torbelix.android.fragments.main

class ClipboardErrorLog(private val label: String, private val text: String?) : () -> Any? {
    override fun invoke(): Any? {
        return "error adding $label --> $text to clipboard"
    }
}
