/*
 * Adds browser-side calls to IMimicManager: host resolution, with a cache-only variant that may
 * return null, and socket create, open and close that return IntArray results.
 */
package com.torbelix.android.mimic

import elbero.DnsData
import elbero.HttpRequest

interface IBrowserManager : IMimicManager {
    fun resolveHost(hostName: String?, requestId: Long, dnsData: DnsData)

    fun resolveHostCached(hostName: String?, dnsData: DnsData): Array<ByteArray>?

    fun createSocket(domain: Int, type: Int, protocol: Int): IntArray?

    fun openSocket(socket: Int, type: Int, ip: ByteArray?, port: Int): IntArray?

    fun closeSocket(socket: Int): IntArray?

    fun passThroughMimic(httpRequest: HttpRequest): Boolean
}
