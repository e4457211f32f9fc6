/*
 * Builds, when invoked, a fixed message for an Intent that no Activity can handle.
 */
package com.torbelix.android.fragments.main

internal class NoActivityFoundLog : () -> Any {
    override fun invoke() = "No Activity found to handle Intent"
}
