/*
 * Formats a possibly null Intent into an error line when invoked.
 */
package com.torbelix.android.fragments.main

import android.content.Intent

internal
class IntentStartErrorMessage(private val intent: Intent?) : () -> Any {
	override fun invoke() = "error starting intent $intent"
}
