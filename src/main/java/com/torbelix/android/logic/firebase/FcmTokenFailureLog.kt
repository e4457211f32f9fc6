/*
 * Log message supplier that reports the exception of a failed FCM token task.
 */
package com.torbelix.android.logic.firebase

import com.google.android.gms.tasks.Task

internal class FcmTokenFailureLog constructor(
		private val task: Task<String>
): () -> Any? {

	override fun invoke(): Any? = "failed loading FCM token ${task.exception}"
}
