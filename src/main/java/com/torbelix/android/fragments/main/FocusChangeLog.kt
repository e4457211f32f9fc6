/*
 * Builds, when invoked, a log message saying focus may switch to ctx.
 */
package com.torbelix.android.fragments.main

internal class FocusChangeLog(private val ctx: Long) : () -> Any {
    override fun invoke() = "focus change, may switch to $ctx"
}
