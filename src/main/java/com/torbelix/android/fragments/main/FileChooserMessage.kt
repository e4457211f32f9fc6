/*
 * Formats a log line with the file chooser's accepted type, capture flag and raw integer mode
 * flags, built only when invoked.
 */
package com.torbelix.android.fragments.main

internal class FileChooserMessage(
    private val modeFlags: Int,
    private val acceptType: String,
    private val capture: Boolean
) : () -> Any {

    override fun invoke(): Any {
        return "openFileChooser - acceptType: $acceptType, capture: $capture, modeFlags: $modeFlags"
    }
}
