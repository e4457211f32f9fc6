package com.torbelix.android.vpn.vpncenter

import com.torbelix.android.grpc.vpncenter.CertsRequest
import com.torbelix.android.grpc.vpncenter.DnsRequest
import com.torbelix.android.grpc.vpncenter.LocationRequest
import com.torbelix.android.grpc.vpncenter.VpnCenterGrpc
import com.torbelix.android.utils.LinkManager
import io.grpc.ManagedChannelBuilder

/**
 * Loads requested data through gRPC.
 */
class VpnCenterSync {

	/**
	 * Performs SYNC requests to load data from different portions,
	 * depending of the bitmask of apis.
	 */
	fun load(api: Int): VpnCenterResponse {

		// A new channel is opened on every call, always to port 443 of the current VPN center
		// host, and is shut down before returning.
		val channel = ManagedChannelBuilder.forAddress(LinkManager.current().VPNCENTER_API, 443).build()

		val builder = VpnCenterResponseBuilder()

		// An exception in any stage skips the remaining stages and marks the response failed,
		// keeping the exception message.
		try {
			if (VpnCenterAPI.Helper.isDnses(api)) {

				val dnsRequest = DnsRequest.newBuilder().build()

				// The call streams results; forEach blocks until the stream ends.
				VpnCenterGrpc.newBlockingStub(channel).dnses(dnsRequest).forEach { resp ->

					builder.addDns(resp.dns)
				}
			}

			if (VpnCenterAPI.Helper.isLocations(api)) {

				val locationsRequest = LocationRequest.newBuilder().build()

				VpnCenterGrpc.newBlockingStub(channel).locations(locationsRequest).forEach { resp ->

					builder.addLocation(resp.location)
				}
			}

			if (VpnCenterAPI.Helper.isCerts(api)) {

				val certRequest = CertsRequest.newBuilder().build()

				val response = VpnCenterGrpc.newBlockingStub(channel).certAuthority(certRequest)
				if (response.hasCert()) {

					builder.setCertAuthority(response.cert.ca)
				}
			}

		} catch (e: Exception) {

			// message lambda, never invoked
			val failureMessage = { "failed loading data from ${LinkManager.current().VPNCENTER_API}:443" }

			builder.failed().message = e.message
		}

		// This runs after both success and caught failure, because the catch does not rethrow.
		channel.shutdownNow()

		return builder.build()
	}
}
