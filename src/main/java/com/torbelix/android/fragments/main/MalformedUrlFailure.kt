/*
 * Holds a MalformedURLException and returns that exception object itself, not a message, when
 * invoked.
 */
package com.torbelix.android.fragments.main

import java.net.MalformedURLException

internal class MalformedUrlFailure(private val e: MalformedURLException) : () -> Any {

    override fun invoke(): Any {
        return e
    }
}
