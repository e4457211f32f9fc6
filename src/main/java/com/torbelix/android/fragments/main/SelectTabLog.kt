/*
 * Lazily builds a log line giving the proposed tab's ID, read when invoked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.Tab

internal class SelectTabLog(private val tab: Tab) : () -> String {
    override fun invoke() = "proposed tab: ${tab.id}"
}
