/*
 * Fixed log message for when the main fragment is not yet attached.
 */
package com.torbelix.android.fragments.main

internal object CheckAccountNotAttachedLog : () -> String {
    override fun invoke(): String =
        "Main fragment is not attached yet, cannot retrieve the child fragment manager!"
}
