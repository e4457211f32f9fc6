/*
 * Fixed log message for when there is no zone to switch to.
 */
package com.torbelix.android.fragments.main

internal object NoZoneLog : () -> String {
    override fun invoke(): String = "there is no zone to switch to"
}
