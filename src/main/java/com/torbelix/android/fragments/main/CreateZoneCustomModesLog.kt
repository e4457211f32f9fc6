/*
 * Lazily builds a log line showing the custom-modes flag, which may be null.
 */
package com.torbelix.android.fragments.main

internal class CreateZoneCustomModesLog(private val customModesDisplayed: Boolean?) : () -> String {
    override fun invoke() = "CM.CUSTOM_MODES displayed --> $customModesDisplayed"
}
