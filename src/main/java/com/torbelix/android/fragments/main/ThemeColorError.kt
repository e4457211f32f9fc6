/*
 * Supplies, when invoked, the wrapped exception itself rather than a string.
 */
package com.torbelix.android.fragments.main

internal class ThemeColorError(private val e: Exception) : () -> Any? {
    override fun invoke(): Any = e
}
