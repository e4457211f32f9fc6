/*
 * Carries a finished request's status code, status message and raw body bytes.
 */
package com.torbelix.android.request

data class RemoteResponse(val statusCode: Int, val statusMessage: String, val body: ByteArray)
