/*
 * Fixed log message for when the fragment has no context or its state is saved.
 */
package com.torbelix.android.fragments.main

internal object ContextNullLog : () -> String {
    override fun invoke(): String =
        "context is null or fragment state is saved, we'll circle back next time!"
}
