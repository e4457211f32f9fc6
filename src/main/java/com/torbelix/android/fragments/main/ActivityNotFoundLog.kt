/*
 * Builds, only when invoked, a message naming the unhandled Intent and the text of the exception.
 */
package com.torbelix.android.fragments.main

import android.content.ActivityNotFoundException
import android.content.Intent

internal class ActivityNotFoundLog(
    private val intent: Intent,
    private val e: ActivityNotFoundException
) : () -> Any {
    override fun invoke() = "No Activity found to handle Intent $intent: ${e.message}"
}
