/*
 * Log message supplier for a failed token fetch, including the current FcmManager instance in the
 * text.
 */
package com.torbelix.android.logic.firebase

internal object TokenRetrievalFailureLog: () -> Any? {

	override fun invoke(): Any? = "FCM token retrieval failed, or instance was cleared (${FcmManager.instance})"
}
