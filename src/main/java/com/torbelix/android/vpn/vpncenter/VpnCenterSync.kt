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

		// A new channel is opened on every call, to port 443 of the current VPN center host (or, when
		// the vpncenter.address system property names a host:port on this machine, there in plain
		// text), and is shut down before returning.
		val local = System.getProperty(VPNCENTER_ADDRESS_PROPERTY)?.split(':')
		val channel = (if (local == null) ManagedChannelBuilder.forAddress(LinkManager.current().VPNCENTER_API, 443)
			else ManagedChannelBuilder.forAddress(local[0], local[1].toInt()).usePlaintext()).build()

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

	companion object {
		/** host:port of a VPN center on this machine, which takes the place of VPNCENTER_API:443. */
		const val VPNCENTER_ADDRESS_PROPERTY = "vpncenter.address"
	}
}
