/*
 * Gives Room access to the DNS server, location and mimic tables. The public functions with bodies
 * pass straight through to abstract queries that return DnsImpl and hand the rows back typed as
 * Dns. "load" functions return Flows that Room re-emits whenever the queried tables change, while
 * "get" functions are one-shot blocking reads. Mimic queries join a mimic to its location and to
 * one DNS row picked by the caller. They alias columns with l_ and d_ prefixes so MimicSetup can
 * fill its location and DNS parts. Deleting a DNS row leaves zones untouched, so resetZoneDnsList
 * has to repoint the zones that used it.
 */
package com.torbelix.android.repo.main.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torbelix.android.dns.Dns
import com.torbelix.android.dns.DnsImpl
import com.torbelix.android.repo.entities.zone.DnsEntity
import com.torbelix.android.repo.entities.zone.LocationEntity
import com.torbelix.android.vpn.Location
import com.torbelix.android.vpn.MimicSetup
import com.torbelix.android.vpn.entities.MimicEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
abstract class VpnCenterDao {
	/**
	 * Emits only active DNS rows whose id is above idLimit; with idLimit 5 and active ids 3, 6 and
	 * 9, the list holds 6 and 9.
	 */
	fun getCustomDnsList(idLimit: Long): Flow<List<Dns>> = getCustomDnsListInternal(idLimit)
	/**
	 * Blocking read of every active DNS row, behind getDnsList.
	 */
	@Query("SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE active = 1")
	abstract fun getDnsListInternal(): List<DnsImpl>

	/**
	 * Re-emits the active DNS list on each change to dnses.
	 */
	fun loadDnsList(): Flow<List<Dns>> = loadDnsListInternal()
	/**
	 * Emits null while no row has this id.
	 */
	@Query("SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE _id = :id")
	abstract fun loadDnsInternal(id: Long): Flow<DnsImpl?>

	/**
	 * Returns null when no location has this id.
	 */
	@Query("SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id = :id")
	abstract fun getLocation(id: Long): Location?

	@Query("SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id <> :local")
	abstract fun getAllRemotes(local: Long): List<Location>

	/**
	 * MIN over an empty table is SQL NULL, so this returns null when there are no locations.
	 */
	@Query("SELECT MIN(_id) FROM locations")
	abstract fun getFirstLocationId(): Long?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	@Transaction
	abstract fun insertLocations(locations: List<LocationEntity>?): List<Long>

	/**
	 * With REPLACE, a mimic whose _id already exists replaces the stored row; the returned row ids
	 * follow the input order.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	@Transaction
	abstract fun insertMimic(mimics: List<MimicEntity>?): List<Long>

	/**
	 * The DNS join ignores the mimic's columns, so the chosen DNS row is attached as-is, or all d_
	 * columns are null if dnsId matches nothing. The LEFT joins keep the mimic row even when its
	 * location or DNS is missing.
	 */
	@Query("SELECT M._id, M.ipversion, M.ipaddress, M.port, M.active, L._id as l__id, L.country as l_country, L.country_short as l_country_short, L.city as l_city, L.flag as l_flag, L.active as l_active," + "D._id as d__id, D.name as d_name, D.tls_enabled as d_tls_enabled, ipv4_1 as d_ipv4_1, ipv4_2 as d_ipv4_2, ipv4_3 as d_ipv4_3, ipv6_1 as d_ipv6_1, ipv6_2 as d_ipv6_2, ipv6_3 as d_ipv6_3, hostname_1 as d_hostname_1, hostname_2 as d_hostname_2, hostname_3 as d_hostname_3 " + "FROM mimics M " + "LEFT OUTER JOIN locations L ON (M.location_id = L._id) " + "LEFT OUTER JOIN dnses D ON (D._id = :dnsId) " + "WHERE M._id = :id")
	abstract fun getMimic(id: Long, dnsId: Long): MimicSetup?

	@Query("SELECT M._id, M.ipversion, M.ipaddress, M.port, M.active, L._id as l__id, L.country as l_country, L.country_short as l_country_short, L.city as l_city, L.flag as l_flag, L.active as l_active," + "D._id as d__id, D.name as d_name, D.tls_enabled as d_tls_enabled, ipv4_1 as d_ipv4_1, ipv4_2 as d_ipv4_2, ipv4_3 as d_ipv4_3, ipv6_1 as d_ipv6_1, ipv6_2 as d_ipv6_2, ipv6_3 as d_ipv6_3, hostname_1 as d_hostname_1, hostname_2 as d_hostname_2, hostname_3 as d_hostname_3 " + "FROM mimics M " + "LEFT OUTER JOIN locations L ON (M.location_id = L._id) " + "LEFT OUTER JOIN dnses D ON (D._id = :dnsId) " + "WHERE M._id = :id")
	abstract fun loadMimic(id: Long, dnsId: Long): Flow<MimicSetup?>

	/**
	 * Filtering on L._id drops mimics that have no location, and only IPv4 mimics qualify; with no
	 * ORDER BY, which of several matches is returned is up to SQLite.
	 */
	@Query("SELECT M._id, M.ipversion, M.ipaddress, M.port, M.active, L._id as l__id, L.country as l_country, L.country_short as l_country_short, L.city as l_city, L.flag as l_flag, L.active as l_active," + "D._id as d__id, D.name as d_name, D.tls_enabled as d_tls_enabled, ipv4_1 as d_ipv4_1, ipv4_2 as d_ipv4_2, ipv4_3 as d_ipv4_3, ipv6_1 as d_ipv6_1, ipv6_2 as d_ipv6_2, ipv6_3 as d_ipv6_3, hostname_1 as d_hostname_1, hostname_2 as d_hostname_2, hostname_3 as d_hostname_3 " + "FROM mimics M " + "LEFT OUTER JOIN locations L ON (M.location_id = L._id) " + "LEFT OUTER JOIN dnses D ON (D._id = :dnsId) " + "WHERE L._id = :locationId AND M.ipversion = 4 " + "LIMIT 1")
	abstract fun getFirstMimic(locationId: Long, dnsId: Long): MimicSetup?

	@Query("SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id = :id")
	abstract fun loadLocation(id: Long): Flow<Location?>

	/**
	 * Flow of every location except the one whose id equals local.
	 */
	@Query("SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id <> :local")
	abstract fun loadAllRemotes(local: Long): Flow<List<Location>>

	/**
	 * Backs getCustomDnsList.
	 */
	@Query("SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE active = 1 AND _id > :idLimit")
	abstract fun getCustomDnsListInternal(idLimit: Long): Flow<List<DnsImpl>>

	/**
	 * _id is the primary key, so this equals the row count, inactive locations included.
	 */
	@Query("SELECT COUNT(DISTINCT _id) FROM locations")
	abstract fun countLocations(): Int

	/**
	 * Counts only rows whose active column is 1.
	 */
	@Query("SELECT COUNT(DISTINCT _id) FROM locations WHERE active = 1")
	abstract fun countActiveLocations(): Int

	/**
	 * Rows are matched on the entity's primary key.
	 */
	@Transaction
	@Update(onConflict = OnConflictStrategy.REPLACE)
	abstract fun updateDns(entity: DnsEntity?)

	fun getDnsList(): List<Dns> = getDnsListInternal()

	fun loadDns(id: Long): Flow<Dns?> = loadDnsInternal(id)

	/**
	 * Returns null when no DNS row has this id.
	 */
	fun getDns(id: Long): Dns? = getDnsInternal(id)

	@Query("SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE _id = :id")
	abstract fun getDnsInternal(id: Long): DnsImpl?

	@Query("SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE active = 1")
	abstract fun loadDnsListInternal(): Flow<List<DnsImpl>>

	/**
	 * REPLACE overwrites any DNS row with the same _id; the returned row ids follow the input
	 * order.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	@Transaction
	abstract fun insertDnsList(dnsEntities: List<DnsEntity>?): List<Long>

	/**
	 * COALESCE turns the NULL from an empty table into 0, which lets the return type be non-null;
	 * with ids 1 to 12 the result is 12.
	 */
	@Query("SELECT COALESCE(MAX(_id),0) FROM dnses")
	abstract fun getMaxDnsId(): Long

	/**
	 * Moves every zone using deletedDnsId over to dnsId; for example (1, 7) points all zones that
	 * used DNS 7 at DNS 1.
	 */
	@Query("UPDATE zones SET dns_id = :dnsId WHERE dns_id = :deletedDnsId")
	abstract fun resetZoneDnsList(dnsId: Long, deletedDnsId: Long)

	/**
	 * Removes only the DNS row; zones keep referencing its id until resetZoneDnsList runs.
	 */
	@Query("DELETE FROM dnses WHERE _id = :dnsId")
	@Transaction
	abstract fun deleteDns(dnsId: Long)

	/**
	 * Returns the number of rows updated, which is every location.
	 */
	@Query("UPDATE locations SET active = 0")
	@Transaction
	abstract fun deactivateAllLocations(): Int

	/**
	 * The state is written to active; countActiveLocations treats 1 as active.
	 */
	@Query("UPDATE locations SET active = :state WHERE _id = :id")
	@Transaction
	abstract fun activateLocation(id: Long, state: Byte)

	/**
	 * SQLite hex() renders the stored value as uppercase hexadecimal, so the argument must be in
	 * that form to match; returns null when nothing matches.
	 */
	@Query("SELECT _id FROM mimics WHERE hex(ipaddress) = :ipAddress")
	abstract fun getFittingMimicId(ipAddress: String?): Long?

	@Query("INSERT INTO dnses(_id, name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, cr_time) VALUES (:id, :name, :ipv4_1, :ipv4_2, :ipv4_3, :ipv6_1, :ipv6_2, :ipv6_3, :hostname_1, :hostname_2, :hostname_3, :tlsEnabled, :creationTime)")
	@Transaction
	abstract fun insertDns(
		id: Long,
		name: String?,
		ipv4_1: String?,
		ipv4_2: String?,
		ipv4_3: String?,
		ipv6_1: String?,
		ipv6_2: String?,
		ipv6_3: String?,
		hostname_1: String?,
		hostname_2: String?,
		hostname_3: String?,
		tlsEnabled: Boolean,
		creationTime: Date?
	)
}
