/*
 * Holds the result of a Room relation: one scan header plus its scan entities, joined on zone_id.
 * The list is sorted once by SecurityScanEntity.COMPARATOR when the object is built. After that,
 * add replaces the entry with the same scanType or appends a new one. add, get and copy lock on
 * the scans list itself. issueCount, hasIssues and hasPassed iterate over a snapshot copy of it.
 */
package com.torbelix.android.repo.main.models

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.utils.TentaUtils
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class SecurityScan(
        @Embedded val header: SecurityScanHeaderEntity,
        @Relation(entity = SecurityScanEntity::class,
                parentColumn = "zone_id",
                entityColumn = "zone_id")
        val scans: MutableList<SecurityScanEntity>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means an instance of a subclass never equals a SecurityScan.
        if (javaClass != other?.javaClass) return false

        other as SecurityScan
        // Sizes are appended first, so lists of different lengths are unequal and skip the
        // element-by-element loop.
        val builder = EqualsBuilder().append(header, other.header).append(scans.size, other.scans.size)
        if (scans.size == other.scans.size) {
            for (i in 0 until scans.size) {
                builder.append(scans[i], other.scans[i])
            }
        }
        return builder.isEquals
    }

    override fun hashCode(): Int {
        // The list's own hash is order sensitive, which matches the positional comparison in
        // equals.
        return HashCodeBuilder(17, 37).append(header).append(scans).toHashCode()
    }

    /**
     * A new header is built from the fields of this one. The scan entities themselves are shared
     * between the original and the copy; only the list is new.
     */
    fun copy(): SecurityScan {
        val h = SecurityScanHeaderEntity(
                header.zoneId, header.scanTime, header.isAnalysing, header.isAvAnalysing,
                header.isIpScanValid, header.isTlsEnabled, header.isDnsSecure, header.dnsProvider, header.dnsProtocol,
                header.isProvider, header.countryISO, header.country, header.city, header.ipAddress
        )

        var sse: SecurityScan
        synchronized(scans) {
            // The list is copied under the lock so a concurrent add cannot change it mid-copy. The
            // new instance's init sorts that copy.
            sse = SecurityScan(h, ArrayList(scans))
        }

        return sse
    }

    override fun toString(): String =
            "scan\nhas %s issues [%s]\n%s".format(issueCount, header, TentaUtils.arrayToString(scans.map { it.toString() }.toTypedArray(), "\n"))

    init {
        if (!scans.isEmpty()) {
            // The list is sorted in place, so the caller's list is reordered too.
            scans.sortWith(SecurityScanEntity.COMPARATOR)
        }
    }

    /**
     * Counts the entries whose result is ISSUE. For example, ISSUE, PASSED, ISSUE gives 2.
     */
    val issueCount: Int
        get() {
            if (scans.isEmpty()) return 0
            var iCount = 0
            for (scanEntity in ArrayList(scans)) {
                if (scanEntity.scanResult == ScanResult.ISSUE) iCount++
            }
            return iCount
        }

    /**
     * Searches linearly by scanType. A replaced entry keeps its position, and a new entry goes at
     * the end without re-sorting.
     */
    fun add(scanEntity: SecurityScanEntity) {
        synchronized(scans) {
            val cnt = scans.size
            var idx = 0
            while (idx < cnt) {
                val se: SecurityScanEntity = scans[idx]
                if (se.scanType == scanEntity.scanType) {
                    scans[idx] = scanEntity
                    break
                }
                idx++
            }

            // idx reaches cnt only when the loop ends without a break, meaning no entry had this
            // scanType.
            if (idx == cnt) scans.add(scanEntity)
        }
    }

    fun hasIssues(): Boolean {
        if (scans.isEmpty()) return false
        for (scanEntity in ArrayList(scans)) {
            if (scanEntity.scanResult == ScanResult.ISSUE) return true
        }
        return false
    }

    /**
     * Returns true if any entry passed, even when other entries have issues.
     */
    fun hasPassed(): Boolean {
        if (scans.isEmpty()) return false
        for (scanEntity in ArrayList(scans)) {
            if (scanEntity.scanResult == ScanResult.PASSED) return true
        }
        return false
    }

    fun get(scanType: ScanType): SecurityScanEntity? {
        // The empty check runs outside the lock as a fast path.
        if (scans.isEmpty()) return null
        synchronized(scans) {
            for (scanEntity in scans) {
                if (scanEntity.scanType == scanType) {
                    return scanEntity
                }
            }
        }
        return null
    }

    companion object {
        @Ignore
        val CENSORSHIP_THRESSHOLD = 80.0f
    }
}
