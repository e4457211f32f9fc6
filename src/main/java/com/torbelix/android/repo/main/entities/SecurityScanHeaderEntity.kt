/*
 * Room row holding one scan summary per zone, deleted when its zone is deleted. It records the
 * scan time, the analysis flags and the network details found: DNS provider and protocol, ISP,
 * country, city and IP. Equality and hashing use only zoneId and scanTime, so the mutable flags
 * and details can change without affecting either.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.utils.TentaUtils

import java.util.Date

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Entity(
		tableName = "security_scan_header",
		foreignKeys = [ForeignKey(
				entity = ZoneEntity::class,
				parentColumns = ["_id"],
				childColumns = ["zone_id"],
				onDelete = ForeignKey.CASCADE)],
		indices = [Index(value = ["zone_id"])]
)
/**
 * zoneId is both the primary key and the foreign key to the zone, so autoGenerate is off and the
 * id must be an existing zone's id.
 */
class SecurityScanHeaderEntity(
		@PrimaryKey(autoGenerate = false)
		@ColumnInfo(name = "zone_id")
		val zoneId: Long,
		@ColumnInfo(name = "scan_time", defaultValue = "0")
		val scanTime: Date,
		@ColumnInfo(name = "analysing")
		var isAnalysing: Boolean,
		@ColumnInfo(name = "av_analysing", defaultValue = "0")
		var isAvAnalysing: Boolean,
		@ColumnInfo(name = "ip_scan_valid", defaultValue = "true")
		var isIpScanValid: Boolean,
		@ColumnInfo(name = "tls_enabled")
		var isTlsEnabled: Boolean,
		@ColumnInfo(name = "dnssec")
		var isDnsSecure: Boolean,
		@ColumnInfo(name = "dns_provider")
		var dnsProvider: String?,
		@ColumnInfo(name = "dns_protocol")
		var dnsProtocol: String?,
		@ColumnInfo(name = "isp")
		var isProvider: String?,
		@ColumnInfo(name = "country_iso")
		var countryISO: String?,
		@ColumnInfo(name = "country")
		var country: String?,
		@ColumnInfo(name = "city")
		var city: String?,
		@ColumnInfo(name = "ip")
		var ipAddress: String?
) {
	/**
	 * Room ignores this constructor. It builds a header with isAnalysing true, every other flag
	 * false (including isIpScanValid) and every detail null.
	 */
	@Ignore constructor(zoneId: Long, scanTime: Date): this(
			zoneId, scanTime, true, false, false, false, false,
			null, null, null, null, null, null, null)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) return false

		other as SecurityScanHeaderEntity

		return EqualsBuilder()
				.append(zoneId, other.zoneId)
				.append(scanTime, other.scanTime)
				.isEquals
	}

	override fun hashCode(): Int = HashCodeBuilder(17, 37)
			.append(zoneId)
			.append(scanTime)
			.toHashCode()

	/**
	 * The suffix reads "valid" or "invalid" by adding "in" only when isIpScanValid is false.
	 */
	override fun toString(): String =
			"security scan header of zone $zoneId on ${TentaUtils.DF_API_TIMESTAMP.format(scanTime)}" +
					" (${if (isIpScanValid) "" else "in"}valid IP results)"
}
