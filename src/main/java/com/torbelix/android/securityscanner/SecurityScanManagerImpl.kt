/*
 * Turns repository flags, the current zone and scanner-library probes into PASSED, ISSUE or
 * IGNORED results, and hands them to SecurityScanRepository. getStartingScan stores the zone and
 * builds a new SecurityScan from the default checks that availableScans allows. Later
 * addScanResult calls evaluate single checks, some with an extra argument, and pass each result to
 * the repository. The stored zone is state shared between calls, so getStartingScan must run
 * before any check that reads it. Listeners follow repository.scanFlow while their lifecycle owner
 * is started.
 */
package com.torbelix.android.securityscanner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Zone
import java.util.Date
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import scanner.Scanner

internal class SecurityScanManagerImpl(
    private val repository: SecurityScanRepository,
    private val availableScans: AvailableScans
) : SecurityScanManager {

    override val available = true
    override val paidFeature: Boolean = false


    /**
     * Set by getStartingScan and read by the ADBLOCK, SECURE_DNS and PRIVATE_BROWSING checks;
     * reading it before the first getStartingScan call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var zone: Zone

    // Log messages are only built as lambdas; they are not written anywhere.
    @Suppress("UNUSED_PARAMETER")
    private fun log(message: () -> Any?) = Unit

    /**
     * Only CENSORSHIP and ANTIVIRUS read passedParams, and they use just its first element; every
     * other check depends only on repository state and the stored zone.
     */
    private fun evaluateScan(scanType: ScanType, vararg passedParams: Any): ScanResult {
        return when (scanType) {
            ScanType.ENCRYPTED_STORAGE -> {
                ScanResult.PASSED
            }
            ScanType.DW_VPN -> {
                if (repository.anyDwOn || repository.ourDwOn) ScanResult.PASSED else ScanResult.ISSUE
            }
            ScanType.WEB_SHIELD -> {
                if (repository.wsOn) ScanResult.PASSED else ScanResult.ISSUE
            }
            ScanType.ADBLOCK -> {
                if (repository.isAdblockOff(zone)) ScanResult.ISSUE else ScanResult.PASSED
            }
            ScanType.PRIVATE_BROWSING -> {
                when {
                    // The VPN flags take precedence over the zone, so with anyDwOn true and
                    // isVpnOn false the result is IGNORED, not ISSUE.
                    repository.anyDwOn || repository.ourDwOn -> ScanResult.IGNORED
                    zone.isVpnOn -> ScanResult.PASSED
                    else -> ScanResult.ISSUE
                }
            }
            ScanType.SECURE_DNS -> {
                val protect = repository.getDns(zone.dnsId)
                // A dnsId that resolves to no Dns counts as passed; only a known Dns with TLS off
                // is an issue.
                if (protect == null || protect.isTlsEnabled) ScanResult.PASSED else ScanResult.ISSUE
            }
            ScanType.PIN_PROTECTION -> {
                if (!repository.pinSet) ScanResult.ISSUE else ScanResult.PASSED
            }
            ScanType.AVAST_VPN -> {
                var inTunnel = false
                try {
                    // BrasaRel is only queried when a VPN other than ours is up. A failed query
                    // leaves inTunnel false, which yields ISSUE.
                    if (repository.anyDwOn && !repository.ourDwOn) {
                        inTunnel = Scanner.scanBrasaRel().brasaRelResponse.inVpnTunnel
                    }
                } catch (e: Exception) {
                    log { e }
                }

                log { "VPN is ${if (repository.anyDwOn) "ON" else "OFF"} ${if (repository.ourDwOn) "OUR" else if (inTunnel) "SL" else "UNKNOWN"}" }

                // With ourDwOn true or anyDwOn false, inTunnel stays false and the result is
                // IGNORED; only another VPN that the query does not confirm gives ISSUE.
                if (inTunnel) {
                    ScanResult.PASSED
                } else {
                    if (repository.anyDwOn && !repository.ourDwOn) {
                        ScanResult.ISSUE
                    } else {
                        ScanResult.IGNORED
                    }
                }
            }
            ScanType.CENSORSHIP -> {
                // The scan being built must be the first argument, because its header receives the
                // geo fields; if it is missing or of another type, no probe runs.
                val scan = (passedParams.getOrNull(0) as? SecurityScan)
                    ?: return ScanResult.IGNORED
                return try {
                    val rawGeoResponse = Scanner.scanGeo()

                    log { "geo result: $rawGeoResponse" }

                    val rawGeoResponseEntity =
                        rawGeoResponse?.nSnitchResponse ?: return ScanResult.IGNORED

                    // Geo
                    scan.header.isIpScanValid = true
                    scan.header.isDnsSecure = rawGeoResponseEntity.dnssec
                    scan.header.isTlsEnabled = rawGeoResponseEntity.dnsEncrypted
                    scan.header.dnsProvider = rawGeoResponseEntity.dnsProvider
                    scan.header.dnsProtocol = rawGeoResponseEntity.dnsProto
                    scan.header.isProvider = rawGeoResponseEntity.isp
                    scan.header.countryISO = rawGeoResponseEntity.geoISO2
                    scan.header.country = rawGeoResponseEntity.geoCountry
                    scan.header.city = rawGeoResponseEntity.geoCity
                    scan.header.ipAddress = rawGeoResponseEntity.ipAddress

                    // The local probe is skipped while our VPN is on; the null response then leads
                    // to IGNORED.
                    val localCensorship = if (repository.ourDwOn) null else Scanner.scanCensorship(
                        repository.configString,
                        scan.header.countryISO,
                        false
                    )

                    val rawLocalCensshipResponseEntity = localCensorship?.censorshipResponse

                    // Only internetFreedom values 2 or 3 lead on to the second probe; any other
                    // value, such as 1 or 4, gives IGNORED.
                    if (rawLocalCensshipResponseEntity == null
                        || (rawLocalCensshipResponseEntity.internetFreedom != 2L && rawLocalCensshipResponseEntity.internetFreedom != 3L)
                    ) ScanResult.IGNORED
                    else {
                        // The second probe differs only in its last argument; an availabilityRatio
                        // at or above CENSORSHIP_THRESSHOLD gives IGNORED, and a ratio below it
                        // gives ISSUE.
                        val tentaCensship =
                            Scanner.scanCensorship(repository.configString, scan.header.countryISO, true)
                        val rawTentaCensshipResponseEntity =
                            tentaCensship?.censorshipResponse

                        if (rawTentaCensshipResponseEntity == null) {
                            ScanResult.IGNORED
                        } else if (
                            rawTentaCensshipResponseEntity.availabilityRatio >= SecurityScan.CENSORSHIP_THRESSHOLD
                        ) {
                            ScanResult.IGNORED
                        } else {
                            ScanResult.ISSUE
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from either probe or from the header writes ends as IGNORED
                    // rather than reaching the caller.
                    log { e }
                    return ScanResult.IGNORED
                }
            }
            ScanType.ANTIVIRUS -> {
                // The first argument must be an Int count: 0 gives PASSED, 3 gives ISSUE, and a
                // missing or non-Int argument gives IGNORED.
                val trackerCount =
                    (passedParams.getOrNull(0) as? Int) ?: return ScanResult.IGNORED
                return if (trackerCount == 0) ScanResult.PASSED else ScanResult.ISSUE
            }
        }
    }

    /**
     * Types missing from availableScans.set are dropped without being evaluated or stored; params
     * are spread into evaluateScan, so CENSORSHIP expects a SecurityScan and ANTIVIRUS an Int
     * first.
     */
    override fun addScanResult(zoneId: Long, scanType: ScanType, vararg params: Any) {
        if (availableScans.set.contains(scanType)) {
            repository.addScanResult(
                zoneId,
                scanType,
                evaluateScan(scanType, *params)
            )
        }
    }

    override fun getStartingScan(zone: Zone) = run {
        // Must be stored before the checks below are evaluated, since several of them read it.
        this.zone = zone

        val defaultScans = setOf(
            ScanType.ENCRYPTED_STORAGE,
            ScanType.ADBLOCK,
            ScanType.SECURE_DNS,
            ScanType.PRIVATE_BROWSING,
            ScanType.PIN_PROTECTION,
            ScanType.DW_VPN,
            ScanType.WEB_SHIELD
        )
        // The header is stamped with the current time.
        val header = SecurityScanHeaderEntity(
            zoneId = zone.id,
            scanTime = Date()
        )
        val scans =
            defaultScans.intersect(availableScans.set)
                .map { scan -> SecurityScanEntity(
                    zoneId = zone.id,
                    scanType = scan,
                    scanResult = evaluateScan(scan),
                ) }.toMutableList()
        SecurityScan(header, scans)
    }

    /**
     * Every emitted value, including null, is passed to onScanChanged on the lifecycleScope, which
     * runs on the main thread.
     */
    override fun registerOngoingScanListener(owner: LifecycleOwner, onScanChanged: (SecurityScan?) -> Unit) {
        repository.scanFlow
            .run {
                val cancellableScanFlow = this

                owner.run {
                    lifecycleScope.launch {
                        // Collection stops when the owner leaves STARTED and resumes from the
                        // flow on return. Each call adds another collector that lives until the
                        // owner is destroyed.
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            cancellableScanFlow.collect { scan ->
                                log { "show scan $scan" }
                                onScanChanged(scan)
                            }
                        }
                    }
                }
            }
    }

    override fun startScan(scan: SecurityScan) {
        // Evaluation happens elsewhere; this only passes the scan to the repository.
        repository.startScan(scan)
    }

    override fun updateScanHeader(header: SecurityScanHeaderEntity) {
        repository.updateScanHeader(header)
    }
}
