/*
 * Builds, when invoked, a fixed log message for showing the address bar with voice input.
 */
package com.torbelix.android.fragments.main

internal class VoiceAddressBarLog : () -> Any {
    override fun invoke() = "showing addressbar with voice input"
}
