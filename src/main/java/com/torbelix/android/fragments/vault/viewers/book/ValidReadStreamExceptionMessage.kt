/*
 * Wraps an IOException and returns that same exception object when invoked.
 */
package com.torbelix.android.fragments.vault.viewers.book

import java.io.IOException

/** @property e IOException */
internal class ValidReadStreamExceptionMessage(private val e: IOException) : () -> Any? {
    operator override fun invoke(): Any? {
        return e
    }
}
