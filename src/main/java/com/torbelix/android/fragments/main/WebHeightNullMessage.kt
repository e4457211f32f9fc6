/*
 * Builds a log line reporting that a requested web height could not be set because web is null.
 */
package com.torbelix.android.fragments.main

internal class WebHeightNullMessage(private val height: Int) : () -> Any {

    override fun invoke(): Any {
        return "can't set web height to $height, web is null!";
    }
}
