package com.torbelix.android.securityscanner

import androidx.lifecycle.LifecycleOwner
import com.torbelix.android.feature.BrowserFeature
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import javax.inject.Singleton

/**
 * A manager for security checkups.
 */
@Singleton
interface SecurityScanManager : BrowserFeature {

    /**
     * Creates and returns a [SecurityScan] template object.
     */
    fun getStartingScan(zone: Zone): SecurityScan

    /**
     * Begins the actual scanning process.
     */
    fun startScan(scan: SecurityScan)

    /**
     * Adds the result of a check into the [SecurityScan] repository.
     */
    fun addScanResult(zoneId: Long, scanType: ScanType, vararg params: Any)

    /**
     * Updates the [header] data not covered in a regular scan.
     */
    fun updateScanHeader(header: SecurityScanHeaderEntity)

    /**
     * Enables observing the state of an ongoing scan while [owner] is started, until it is destroyed.
     */
    fun registerOngoingScanListener(owner: LifecycleOwner, onScanChanged: (SecurityScan?) -> Unit)
}
