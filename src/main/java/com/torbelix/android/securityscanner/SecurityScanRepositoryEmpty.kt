/*
 * No-op SecurityScanRepository: every flag reads false, both lookups return null, configString is
 * empty, isAdblockOff answers false for any zone, and startScan, addScanResult and
 * updateScanHeader do nothing, so no scan data is ever produced or stored.
 */
package com.torbelix.android.securityscanner

import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class SecurityScanRepositoryEmpty : SecurityScanRepository {
    /**
     * The getter builds a new MutableSharedFlow on each read, so a value emitted through one read
     * never reaches a collector of another read.
     */
    override val scanFlow: MutableSharedFlow<SecurityScan?>
        get() = MutableSharedFlow()
    /**
     * A fresh cold flow that emits nothing and completes as soon as it is collected.
     */
    override val internalScanFlow: Flow<SecurityScan?>
        get() = flow {}

    override val ourDwOn: Boolean
        get() = false

    override fun getZoneModel(zoneId: Long): ZoneModel? {
        return null
    }

    override fun getDns(dnsId: Long): Dns? {
        return null
    }

    override val configString: String
        get() = ""

    override val anyDwOn: Boolean
        get() = false

    override val wsOn: Boolean
        get() = false

    override val pinSet: Boolean
        get() = false

    override fun isAdblockOff(zone: Zone): Boolean {
        return false
    }

    override fun startScan(scan: SecurityScan) {
    }

    override fun addScanResult(zoneId: Long, scanType: ScanType, scanResult: ScanResult) {
    }

    override fun updateScanHeader(header: SecurityScanHeaderEntity) {
    }
}
