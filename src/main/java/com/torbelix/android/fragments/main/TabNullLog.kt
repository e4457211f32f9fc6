/*
 * Builds a log message for a tab id that has no tab to delete.
 */
package com.torbelix.android.fragments.main

internal class TabNullLog(private val tabId: Long) : () -> String {
    override fun invoke(): String = "tab for $tabId is null, can't delete it!"
}
