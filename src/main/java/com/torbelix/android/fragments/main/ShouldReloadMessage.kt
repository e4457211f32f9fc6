/*
 * Returns text saying whether the url matches the current one; for example, false gives "url NOT
 * same as current!".
 */
package com.torbelix.android.fragments.main

internal class ShouldReloadMessage(private val same: Boolean) : () -> Any {
    override fun invoke(): Any = "url ${if (same) "" else "NOT "}same as current!"

}
