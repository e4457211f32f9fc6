/*
 * Log message supplier that hands back the caught exception itself.
 */
package com.torbelix.android.logic.firebase

internal class FcmEnableFailure constructor(
		private val error: Exception
): () -> Any? {

	override fun invoke(): Any? = error
}
