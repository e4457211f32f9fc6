/*
 * Room row storing one scan result per zone and scan type, deleted when its zone is deleted.
 * Equality and hashing cover all three fields, including the mutable scanResult. Changing
 * scanResult therefore changes the hash, so an instance should not be changed while it is held in
 * a hash set or as a map key. COMPARATOR sorts rows by ScanType declaration order.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType

import java.util.Comparator

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Entity(
		tableName = "security_scan",
		primaryKeys = ["zone_id", "scan_type"],
		foreignKeys = [ForeignKey(
				entity = ZoneEntity::class,
				parentColumns = ["_id"],
				childColumns = ["zone_id"],
				onDelete = ForeignKey.CASCADE)],
		indices = [Index(value = ["zone_id"])]
)
class SecurityScanEntity(
		@ColumnInfo(name = "zone_id")
		val zoneId: Long,
		@ColumnInfo(name = "scan_type")
		val scanType: ScanType,
		@ColumnInfo(name = "scan_result")
		var scanResult: ScanResult
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) return false

		other as SecurityScanEntity

		return EqualsBuilder()
				.append(zoneId, other.zoneId)
				.append(scanType, other.scanType)
				.append(scanResult, other.scanResult)
				.isEquals
	}

	override fun hashCode(): Int = HashCodeBuilder(17, 37)
			.append(zoneId)
			.append(scanType)
			.append(scanResult)
			.toHashCode()

	override fun toString(): String = "security scan of zone $zoneId / $scanType --> $scanResult"

	companion object {
		// orders by scan type, entries without a scan type last
		val COMPARATOR = Comparator<SecurityScanEntity> { o1, o2 ->
			when {
				// o1 is checked first, so a null o1 or null o1 scan type returns 1, placing it
				// after o2.
				o1?.scanType == null -> 1
				// If o1 is present and o2 or its scan type is null, o2 goes last. When both are
				// present, the ordinal difference decides: ordinals 2 and 0 give 2, so o1 goes
				// after o2.
				o2?.scanType == null -> -1
				else -> o1.scanType.ordinal - o2.scanType.ordinal
			}
		}
	}
}
