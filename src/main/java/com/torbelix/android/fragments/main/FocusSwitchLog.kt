/*
 * Builds, when invoked, a log message saying focus is switching to ctx.
 */
package com.torbelix.android.fragments.main

internal class FocusSwitchLog(private val ctx: Long) : () -> Any {
    override fun invoke() = "focus change, switching to $ctx"
}
