/*
 * Adds a consumer check and a URL download, with optional headers and DNS data, to IMimicManager.
 */
package com.torbelix.android.mimic

import elbero.DnsData
import elbero.HttpHeader
import elbero.HttpResponse

interface IVaultManager : IMimicManager {

    fun hasNoConsumers(): Boolean

    fun download(url: String?, headers: HttpHeader?, dnsData: DnsData?): HttpResponse?
}
