/*
 * Builds a log message reporting that an invalid setup is kept as it is.
 */
package com.torbelix.android.fragments.main

internal class InvalidSetupLog(private val setup: MainFragment.MainSetup) : () -> String {
    override fun invoke(): String = "UH-OH, now what? staying put with invalid setup: $setup"
}
