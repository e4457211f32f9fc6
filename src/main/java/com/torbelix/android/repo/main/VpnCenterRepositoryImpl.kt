/*
 * A singleton repository over VpnCenterDao that serves VPN locations, mimic setups and DNS
 * entries, and tracks whether the VPN center data is ready. The ready flag lives both in a
 * MutableStateFlow and in default shared preferences, and setting it to true also runs
 * ensureRemoteModes. insertVpnCenterResponse stores server data in bulk, while custom DNS entries
 * use ids above DEFAULT_DNS_LIMIT, so the custom update and delete paths never touch ids of 99 or
 * below. Most members delegate straight to the DAO; only insertCustomDns and deleteDns switch to
 * the IO dispatcher.
 */
package com.torbelix.android.repo.main

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.dns.Dns
import com.torbelix.android.dns.DnsRepository
import com.torbelix.android.dns.DnsType
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.entities.zone.DnsEntity
import com.torbelix.android.repo.main.dao.VpnCenterDao
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.HashUtils
import com.torbelix.android.vpn.DeviceWideRepository
import com.torbelix.android.vpn.Location
import com.torbelix.android.vpn.MimicSetup
import com.torbelix.android.vpn.VpnFeatureManager
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository
import com.torbelix.android.vpn.vpncenter.VpnCenterResponse
import com.torbelix.android.vpn.vpncenter.retrieveFastestManager
import java.util.Arrays
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

private const val VPNCENTER_INITED_PREF = "vpncenter-inited"

/**
 * DNS ids up to this value are built-in. Custom entries get ids starting one above it, so the
 * first custom id is 100.
 */
private const val DEFAULT_DNS_LIMIT = 99L

@Singleton
class VpnCenterRepositoryImpl @Inject constructor(
    val dao: VpnCenterDao,
    private val prefPropsRepository: PrefPropsRepository,
    private val vpnFeatureManager: VpnFeatureManager,
    @DefaultDnsId private val defaultDnsId: Long,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : VpnCenterRepository, DnsRepository, DeviceWideRepository {

    /**
     * Read synchronously when the singleton is constructed. Without the VPN feature the flag
     * starts as true.
     */
    override val initialized: MutableStateFlow<Boolean> = MutableStateFlow(isInitialized(AppVM.app))

    /**
     * Each new stored id switches to that location's flow, and flatMapLatest drops the previous
     * one. A missing id yields a single null.
     */
    fun loadDWLocation() = prefPropsRepository.loadLong(PrefLiterals.DW_LOCATION_ID).flatMapLatest {
        if (it != null) loadLocation(it)
        else flow { emit(null) }
    }

    override var dwLocationId: Long?
        get() = prefPropsRepository.getLong(PrefLiterals.DW_LOCATION_ID, 0)
        set(value) { prefPropsRepository.set(PrefLiterals.DW_LOCATION_ID, value) }
    override val dwLocationIdFlow: Flow<Long?>
        get() = prefPropsRepository.loadLong(PrefLiterals.DW_LOCATION_ID)

    /**
     * The state flow is updated first, so observers see the change before the remote-mode check
     * and the preference write. The remote-mode check runs only when the flag becomes true.
     */
    private fun setInitialized(context: Context, inited: Boolean) {
        initialized.value = inited
        if (inited)
            ensureRemoteModes()

        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean(VPNCENTER_INITED_PREF, inited)
        }
    }

    override fun isInitialized(context: Context): Boolean {
        // Without the VPN feature this always reports initialized, whatever the preference holds.
        return if (vpnFeatureManager.hasVpnFeatureAvailable)
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(VPNCENTER_INITED_PREF, false)
        else true
    }

    override fun markInitialized(context: Context) {
        if (vpnFeatureManager.hasVpnFeatureAvailable) {
            // This counts as initialized only if the DAO returns at least one remote location for
            // the default location id. With an empty list the flag is stored as false.
            val remotes = dao.getAllRemotes(Location.DEFAULT_LOCATION_ID)
            setInitialized(context, remotes.isNotEmpty())
        } else setInitialized(context, true)
    }

    override fun reset(context: Context) {
        setInitialized(context, false)
    }

    override fun getLocation(id: Long) = dao.getLocation(id)

    override fun getFirstLocationId() = dao.getFirstLocationId()

    fun activateLocation(id: Long, activate: Boolean) {
        dao.activateLocation(id, if (activate) 1 else 0)
    }

    override fun getMimic(id: Long) = dao.getMimic(id, defaultDnsId)

    override fun getMimic(id: Long, dnsId: Long): MimicSetup? = dao.getMimic(id, dnsId)

    override fun getFirstMimic(locationId: Long, dnsId: Long) = dao.getFirstMimic(locationId, dnsId)

    override fun getFittingMimicId(ip: ByteArray) = dao.getFittingMimicId(HashUtils.encodeHex(ip, false))

    /**
     * Returns the sizes of the DNS, location and mimic insert results in slots 0, 1 and 2. A
     * section missing from the response leaves its slot at 0.
     */
    override fun insertVpnCenterResponse(centerResponse: VpnCenterResponse) =
        IntArray(3).apply {
            Arrays.fill(this, 0)
            if (centerResponse.hasDnses()) {
                // Entries whose id equals TENTA_DNS's id are filtered out before the insert.
                this[0] = dao.insertDnsList(centerResponse.dnses?.filter {
                    it.id != DnsType.TENTA_DNS.id
                }).size
            }
            if (centerResponse.hasLocations()) {
                this[1] = dao.insertLocations(centerResponse.locations).size
            }
            if (centerResponse.hasMimics()) {
                this[2] = dao.insertMimic(centerResponse.mimics).size
            }
        }

    override suspend fun insertCustomDns(dns: Dns): Unit = withContext(ioDispatcher) {
        // An id above 99 marks an existing custom entry. It is rewritten in place with the current
        // date.
        if (dns.id > DEFAULT_DNS_LIMIT) {
            dao.updateDns(
                DnsEntity(
                    dns.id, 1, Date(), dns.name,
                    dns.ipv4_1, dns.ipv4_2, dns.ipv4_3,
                    dns.ipv6_1, dns.ipv6_2, dns.ipv6_3,
                    dns.hostname_1, dns.hostname_2, dns.hostname_3,
                    dns.isTlsEnabled
                )
            )
        } else {
            // Takes one more than the larger of the stored maximum and 99. For example, a maximum
            // of 42 gives 100, and a maximum of 105 gives 106.
            val id = maxOf(dao.getMaxDnsId(), DEFAULT_DNS_LIMIT) + 1
            val idToUse =
                if (dns.id > DEFAULT_DNS_LIMIT) dns.id
                else id

            dao.insertDns(
                idToUse,
                dns.name, dns.ipv4_1, dns.ipv4_2, dns.ipv4_3,
                dns.ipv6_1, dns.ipv6_2, dns.ipv6_3,
                dns.hostname_1, dns.hostname_2, dns.hostname_3,
                dns.isTlsEnabled, Date()
            )
        }
    }

    /**
     * Queries the DAO on every access; the count is not cached.
     */
    val activeLocationCount: Int
        get() = dao.countActiveLocations()

    fun loadLocation(id: Long) = dao.loadLocation(id)

    fun getRemoteLocationsFlow(): Flow<List<Location>> = dao.loadAllRemotes(Location.DEFAULT_LOCATION_ID)

    override fun getDns(id: Long) = dao.getDns(id)

    override fun loadDns(id: Long) = dao.loadDns(id)

    override fun loadDnsList(): Flow<List<Dns>> = dao.loadDnsList()

    /**
     * Captured once during construction. getMaxDnsId returns this snapshot, while insertCustomDns
     * queries the DAO directly.
     */
    private val maxDnsId = dao.getMaxDnsId()

    override fun getMaxDnsId(): Long = maxDnsId

    suspend fun deleteDns(dnsId: Long) = withContext(ioDispatcher) {
        // Ids of 99 or below are left as they are. For custom ids, the zone DNS reset runs before
        // the row is deleted.
        if (dnsId > DEFAULT_DNS_LIMIT) {
            dao.resetZoneDnsList(6L, dnsId)
            dao.deleteDns(dnsId)
        }
    }

    override fun getDnsList(): List<Dns> = dao.getDnsList()

    override fun getCustomDnsList(idLimit: Long): Flow<List<Dns>> = dao.getCustomDnsList(idLimit)

    fun getDnsListFlow(): Flow<List<Dns>> = dao.loadDnsList()

    /**
     * Called from setInitialized when the flag turns true. It is a no-op when the measured id is 0
     * or the default location id, and otherwise updates the zones for that location.
     */
    fun ensureRemoteModes() {
        val measurer = retrieveFastestManager(AppVM.app)
        val idFromManager = measurer.fastestOrFirstLocationId

        if (idFromManager != 0L && idFromManager != Location.DEFAULT_LOCATION_ID) {
            retrieveZoneRepository().updateZonesForFastest(idFromManager, false)
        }
    }
}
