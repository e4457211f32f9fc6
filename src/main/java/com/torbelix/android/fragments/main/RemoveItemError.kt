/*
 * Holds an exception and hands it back, as is, when invoked.
 */
package com.torbelix.android.fragments.main

internal class RemoveItemError(private val exception: Exception) : (() -> Any?) {
    override fun invoke(): Any = exception
}
