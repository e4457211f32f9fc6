/*
 * Declares the suspending backend calls for the legacy flow: registering a possibly null
 * subscription, refreshing the summary and the token, a login request by email and a confirmation
 * by code. Each call takes an annotated device id and returns a LegacyResponse.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.Purchase
import com.avast.android.utils.app.DeviceId
import com.torbelix.android.legacy.data.LegacyResponse

interface LegacyRestApi {

	suspend fun registerSubscription(
		@DeviceId deviceId: String, subscription: Purchase?
	): LegacyResponse

	suspend fun refreshSummary(@DeviceId deviceId: String): LegacyResponse

	suspend fun refreshToken(@DeviceId deviceId: String): LegacyResponse

	suspend fun requestLogin(
		@DeviceId deviceId: String, email: String
	): LegacyResponse

	suspend fun confirmLogin(
		@DeviceId deviceId: String, code: String
	): LegacyResponse
}
