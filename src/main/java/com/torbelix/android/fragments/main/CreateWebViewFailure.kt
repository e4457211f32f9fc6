/*
 * Wraps a web view creation exception and hands back the exception object itself when invoked.
 */
package com.torbelix.android.fragments.main

internal class CreateWebViewFailure(private val e: Exception) : () -> Any {

    override fun invoke(): Any {
        return e
    }
}
