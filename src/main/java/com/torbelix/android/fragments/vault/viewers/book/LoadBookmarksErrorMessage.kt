/*
 * Wraps a JSONException as a function object whose invocation returns that same exception.
 */
package com.torbelix.android.fragments.vault.viewers.book

import org.json.JSONException

/** @property e Exception */
internal class LoadBookmarksErrorMessage(private val e: JSONException) :
    () -> Any? {

    override operator fun invoke(): Any? {
        return e
    }
}
