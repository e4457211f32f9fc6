/*
 * Builds, when invoked, a log message with the unseen count it was given.
 */
package com.torbelix.android.fragments.main

internal class UnseenCountLog(private val count: Int) : () -> Any {
    override fun invoke(): String = "unseen is $count"
}
