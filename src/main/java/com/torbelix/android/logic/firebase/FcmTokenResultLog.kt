/*
 * Log message supplier that shows the result of an FCM token task.
 */
package com.torbelix.android.logic.firebase

import com.google.android.gms.tasks.Task

internal class FcmTokenResultLog constructor(
		private val task: Task<String>
): () -> Any? {

	override fun invoke(): Any? = "FCM token: ${task.result}"
}
