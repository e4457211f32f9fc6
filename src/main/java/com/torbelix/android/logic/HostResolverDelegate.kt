/*
 * Builds per-zone DNS resolver state, caches it, and serves it to the network layer's
 * host-resolver callbacks. Each delegate calls setup when constructed. setup either reuses the
 * DnsData stored for its zone, emptying its server list and optionally clearing its cache, or
 * creates a new one. It then loads servers, the TLS flag and a timeout from the Dns config.
 * Lookups go to MimicManager along with that DnsData.
 */
package com.torbelix.android.logic

import android.util.SparseArray
import com.torbelix.android.dns.Dns
import com.torbelix.android.mimic.MimicManager
import com.torbelix.net.TentaHostResolver
import elbero.DnsData
import elbero.IpList

class HostResolverDelegate(
        val zoneId: Long,
        val dns: Dns
) : TentaHostResolver.IDelegate {

	companion object {
		const val TAG = "elberoDns"
		/**
		 * Keyed by zoneId.toInt(), so only the low 32 bits of a zone id select the entry.
		 */
		private val dnsDataByZone = SparseArray<DnsData>()

		fun clearCache(zoneId: Int) {
			val dnsData = dnsDataByZone.get(zoneId)
			dnsData?.dnsCache?.clearCache()
		}

		fun setup(
			zoneId: Long,
			dns: Dns,
			clearCache: Boolean
		): DnsData {
			// Get the DnsData from cache
			val dnsData: DnsData
			if (dnsDataByZone.get(zoneId.toInt()) == null) {
				dnsData = DnsData()
			} else {
				dnsData = dnsDataByZone.get(zoneId.toInt())
				if (clearCache) {
					dnsData.dnsCache.clearCache()
				}
				// Servers are re-added below from the current Dns, so entries from an earlier
				// config don't linger.
				dnsData.serverList.clear()
			}

			dnsData.setListener { message ->
				Report.d { "debugStr: ATNET -- DNSDEBUG :: $message" }
			}
			dnsData.setTLSEnabled(dns.isTlsEnabled)

			val ip4Addresses = dns.ip4Addresses
			for (address in ip4Addresses) {
				if (address == null) {
					continue
				}
				Report.d { "setup: ATNET -- Dns Adding ip -- [${address}]" }
				dnsData.serverList.addServer(address)
			}

			val dnsHostNames = dns.hostNames
			for (name in dnsHostNames) {
				if (name == null) {
					continue
				}
				dnsData.serverList.addServerName(name)
			}

			// TLS lookups get twice the plain timeout.
			dnsData.setQueryTimeout(if (dns.isTlsEnabled) {
				6000L
			} else {
				3000L
			})

			// Storing the instance lets later setup or clearCache calls for the same zone reach
			// this object.
			dnsDataByZone.put(zoneId.toInt(), dnsData)
			return dnsData
		}

		/**
		 * Copies each address out of the IpList; an empty list yields an empty array.
		 */
		fun convertIpList(ipList: IpList): Array<ByteArray> {
			val ipByteArray: MutableList<ByteArray> = ArrayList()

			if (!ipList.isEmpty) {
				val count = ipList.count().toInt()

				for (i in 0 until count) {
					val ip = ipList.ipAt(i.toLong())
					ipByteArray.add(ip)
				}
			}
			return ipByteArray.toTypedArray()
		}
	}

	/**
	 * Built during construction with clearCache false, so a zone's existing cache survives a new
	 * delegate.
	 */
	@get:JvmName("getdnsData")
	val dnsData: DnsData = setup(zoneId, dns, false)

	/**
	 * A delegate is reusable only when both the zone and the Dns id equal the requested ones.
	 */
	fun matches(zoneId: Long, dnsId: Long): Boolean {
		val matches = this.zoneId == zoneId && dns.id == dnsId
		Report.d { "host resolver ${if (matches) { "matches" } else { "doesn't match" }}!" }
		return matches
	}

	override fun toString() = "HostResolver ${dns.name} on zone $zoneId"

	// TentaHostResolver.IDelegate methods
	override fun onInitialDNSConfigRead() {
	}

	override fun onDNSChanged() {
	}

	override fun onConnectionTypeChanged(type: Int) {
	}

	override fun onIPAddressChanged() {
	}

	override fun resolve(hostname: String?, requestId: Long) {
		MimicManager.forBrowser().resolveHost(hostname, requestId, dnsData)
	}

	override fun resolveCache(host: String): Array<ByteArray>? {
		return MimicManager.forBrowser().resolveHostCached(host, dnsData)
	}
}
