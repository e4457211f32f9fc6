/*
 * Wraps an exception as a deferred message whose text is the exception's string form.
 */
package com.torbelix.android

private class AmpInitFailureMessage(val exception: Exception) : () -> String {
    override fun invoke() = "$exception"
}
