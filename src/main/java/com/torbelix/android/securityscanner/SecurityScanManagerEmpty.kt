/*
 * Implements SecurityScanManager as a no-op: scans never run, results and headers are discarded,
 * listeners are never called, and the feature reports itself as unavailable and unpaid. Being
 * open, it lets subclasses override single members.
 */
package com.torbelix.android.securityscanner

import androidx.lifecycle.LifecycleOwner
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import java.util.ArrayList
import java.util.Date

/**
 * An empty implementation of the [SecurityScanManager].
 */
open class SecurityScanManagerEmpty : SecurityScanManager {
    /**
     * Returns a scan whose header carries the zone's id and the current time, with an empty result
     * list.
     */
    override fun getStartingScan(zone: Zone)
            = SecurityScan(SecurityScanHeaderEntity(zone.id, Date()), ArrayList())

    override fun startScan(scan: SecurityScan) {}
    override fun addScanResult(zoneId: Long, scanType: ScanType, vararg params: Any) {}
    override fun updateScanHeader(header: SecurityScanHeaderEntity) {}
    override fun registerOngoingScanListener(owner: LifecycleOwner, onScanChanged: (SecurityScan?) -> Unit) {}
    override val available: Boolean
        get() = false
    override val paidFeature: Boolean
        get() = false
}
