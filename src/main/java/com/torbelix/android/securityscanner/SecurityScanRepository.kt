/*
 * Declares what the scan manager reads and writes: the VPN, web-shield and PIN flags and the
 * config string read during evaluation, zone and DNS lookups, a flow of scans for listeners, and
 * writes for results and headers.
 */
package com.torbelix.android.securityscanner

import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
interface SecurityScanRepository {

    /**
     * Listeners collect this flow, including null values; being mutable, it also lets holders emit
     * scans into it.
     */
    val scanFlow: MutableSharedFlow<SecurityScan?>

    val anyDwOn: Boolean
    val ourDwOn: Boolean
    val wsOn: Boolean
    val pinSet: Boolean
    val configString: String

    fun isAdblockOff(zone: Zone): Boolean
    /**
     * The SECURE_DNS check treats a null result as passed.
     */
    fun getDns(dnsId: Long): Dns?
    fun getZoneModel(zoneId: Long): ZoneModel?

    val internalScanFlow: Flow<SecurityScan?>

    fun addScanResult(
        zoneId: Long,
        scanType: ScanType,
        scanResult: ScanResult
    )
    fun startScan(scan: SecurityScan)
    fun updateScanHeader(header: SecurityScanHeaderEntity)
}
