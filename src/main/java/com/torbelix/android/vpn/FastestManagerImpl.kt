/*
 * Picks a fastest VPN location and mimic from ping results and keeps them for reuse. startFentator
 * clears the shared result list and starts a performance trace, and onQueryResult appends each
 * successful result under the lock. The first result stored in a cycle is taken as fastest: its
 * ids are cached, persisted through FastestVpnRepository, and zone updates run on the IO
 * dispatcher. getFastestMimicId and getFastestMimic read the same list, so they return the
 * earliest stored result that matches.
 */
package com.torbelix.android.vpn

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.main.ProFlow
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository
import fentator.PingList
import fentator.QueryReceiver
import java.net.InetAddress
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class FastestManagerImpl @Inject constructor(
    private val vpnCenterRepository: VpnCenterRepository,
    override val fastestVpnRepository: FastestVpnRepository,
    @ProFlow private val proFlow: StateFlow<Boolean?>,
    private val deviceWideRepository: DeviceWideRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : FastestManager {

    /**
     * protocol is a bit flag (1 tcp, 2 udp), and ipVersion is one too (1 IPv4, 2 IPv6), so lookups
     * can test them with a mask; mimicId is 0 when no mimic fits.
     */
    data class SpeedItem(val location: Location,
                         val ip: InetAddress,
                         val port: Int,
                         val protocol: Int,
                         val ipVersion: Int,
                         val mimicId: Long)


    /**
     * Set by startFentator, then stopped and cleared by the first successful result, so each cycle
     * records its attributes once.
     */
    private var trace: Trace? = null

    // cached selected fastest location and mimic for same session use
    override var locationId: Long = - 1L
        private set
    private var fastestMimicId: Long = -1L

    /**
     * Both fields start at -1, so these loads always run and restore the persisted ids, or -1 when
     * none is stored.
     */
    init {
        if (locationId <= 0L) {
            locationId = fastestVpnRepository.fastestLocationId ?: -1L
        }
        if (fastestMimicId <= 0L) {
            fastestMimicId = fastestVpnRepository.fastestMimicId ?: -1L
        }
    }

    override val fastestLocationId: Flow<Long?>
        get() = fastestVpnRepository.fastestLocationIdFlow.distinctUntilChanged()

    /**
     * Results in the order they arrived, so earlier entries win lookups; read and written only
     * while holding lock.
     */
    private val sortedLocations = ArrayList<SpeedItem>()

    private val lock = Any()


    override fun getFastestMimic(
        locationId: Long,
        dnsId: Long
    ): MimicSetup? {
        // Protocol -1 has every bit set, so any protocol matches, while ipVersion 1 allows only
        // IPv4. A result of 0 falls back to the location's first mimic.
        val mimicId = getFastestMimicId(locationId, -1, 1)
        return if (mimicId <= 0L) {
            vpnCenterRepository.getFirstMimic(locationId, dnsId)
        } else {
            vpnCenterRepository.getMimic(mimicId, dnsId)
        }
    }

    override fun getFastestMimicId(locationId: Long, protocol: Int, ipVersion: Int): Long {
        synchronized(lock) {
            sortedLocations.forEach {
                // locationId -1 matches any location. Example: protocol 1 with ipVersion 1 matches
                // a tcp IPv4 item, because 1 and 1 is nonzero, but skips udp, because 2 and 1 is
                // 0.
                if ((it.location.id == locationId || locationId == -1L) &&
                    it.mimicId > 0L && (it.protocol and protocol) > 0 && (it.ipVersion and ipVersion) > 0) {
                    return it.mimicId
                }
            }
        }
        return 0L
    }

    /**
     * 0 and the default location id both mean no real choice, so the repository's first location
     * is used, or 0 if it has none.
     */
    override val fastestOrFirstLocationId: Long
        get() = if (locationId == 0L || locationId == Location.DEFAULT_LOCATION_ID)
            vpnCenterRepository.getFirstLocationId() ?: 0
        else locationId

    /**
     * Compares with the in-memory id, which may be the one restored at init rather than one
     * measured this session.
     */
    override fun isFastest(location: Location): Boolean {
        return locationId == location.id
    }


    fun onQueryResult(queryReceiver: QueryReceiver) {
        // A result of zero or below means the ping failed, so it is logged and never stored.
        if (queryReceiver.result <= 0) {
            Logger.VPNCENTER.w { "Fentator failed for location: ${queryReceiver.locationId} ip: ${queryReceiver.host}:${queryReceiver.port} proto: ${queryReceiver.protocol} weight: ${queryReceiver.weight} --> [${queryReceiver.result}/${queryReceiver.resultMessage}] " }
            return
        }
        Logger.VPNCENTER.d { "Done location: ${queryReceiver.locationId} ip: ${queryReceiver.host}:${queryReceiver.port} proto: ${queryReceiver.protocol} weight: ${queryReceiver.weight} --> [${queryReceiver.result}/${queryReceiver.resultMessage}] " }

        // Set only when this result is the first stored since startFentator cleared the list.
        var first: SpeedItem? = null
        try {
            synchronized(lock) {
                vpnCenterRepository.getLocation(queryReceiver.locationId)?.let { location ->
                    val port = queryReceiver.port.toInt()
                    // getByName throws for a host it cannot resolve, and the catch below then
                    // drops the whole result.
                    val host =
                        InetAddress.getByName(queryReceiver.host)
                    // 1 = tcp, 2 = udp
                    val prot = if (queryReceiver.protocol.startsWith("tcp")) {
                        1
                    } else {
                        2
                    }

                    // Only tcp results look up a fitting mimic by the raw address bytes; udp
                    // entries keep 0.
                    val mimicId = if (prot == 1) {
                        vpnCenterRepository.getFittingMimicId(host.address) ?: 0L
                    } else 0L

                    fastestMimicId = mimicId

                    // 1 = IPv4, 2 = IPv6
                    val ipVersion = if (queryReceiver.protocol.endsWith("4"))
                        // Example: "tcp4" gives protocol 1 and ipVersion 1, while "udp6" gives 2
                        // and 2.
                        1
                    else
                        2
                    val spd = SpeedItem(location, host, port, prot, ipVersion, fastestMimicId)
                    Logger.VPNCENTER.v { "Got associated mimic: ${spd.mimicId}" }
                    sortedLocations.add(spd)
                    if (sortedLocations.size == 1) first = spd
                }
            }

        }catch (e: Exception) {
            // the host could not be parsed as an ip address: drop this result
            return
        }

        val item = first
        if (item != null) {
            // Recomputed from the shared list, which may by now hold later results for the same
            // location.
            val mimicId = getFastestMimicId(item.location.id, item.protocol, item.ipVersion)
            trace?.apply {
                putAttribute("location_id", item.location.id.toString())
                putAttribute("mimic_id", mimicId.toString())
                stop()
            }
            trace = null
            // Ids are cached and persisted only when positive, so a failed mimic lookup keeps the
            // previous value.
            if (item.location.id >0L) {
                locationId = item.location.id
                fastestVpnRepository.fastestLocationId = item.location.id
            }

            if (mimicId > 0L) {
                fastestMimicId = mimicId
                fastestVpnRepository.fastestMimicId = mimicId
            }
            Logger.VPNCENTER.v { "saved $mimicId in ${item.location.id} --> [$fastestMimicId : $locationId] as fastest" }

            // The repository writes run on the IO dispatcher, off the calling thread.
            CoroutineScope(ioDispatcher).launch {
                // Only an explicit false counts here; a null pro state is handled like true.
                val ignoreZoneOnFastest = proFlow.value == false
                fastestVpnRepository.updateZonesForFastest(item.location.id, ignoreZoneOnFastest)
                if (ignoreZoneOnFastest) {
                    fastestVpnRepository.updateZonesForFastest(item.location.id, true)
                    //check if DW has no previous location to set.
                    val dwLoc = deviceWideRepository.dwLocationId ?: 0L
                    // The device-wide location is filled in only when it is unset: null, 0 or -1.
                    if (dwLoc in -1L..0L) {
                        deviceWideRepository.dwLocationId = item.location.id
                    }
                }
            }
        }
    }

    /**
     * Starts finding fastest locations and mimics
     * It assumes a maximum of 5 sec for completing fentator ping cycle.
     */
    fun startFentator(fentatorList: PingList) {
        // Clearing makes the next successful result the first of this cycle.
        synchronized(lock) {
            sortedLocations.clear()
        }
        trace =
            Firebase.performance.newTrace("fastest_mimic_calc").apply { start() }

        fentatorList.execute(5000L, true)
    }
}
