/*
 * Backs the statistics UI, mostly forwarding calls to the repository with a zone id, and for most
 * reads filling in the repository's proposed duration for that zone when none is given. Blocked
 * ads, malware, anti-track and anti-fingerprint events are counted per zone in memory by the
 * register methods and written only when the matching persist method runs. Visited VPN domains are
 * buffered as (domain, zone) pairs and flushed each time the set size hits a multiple of the
 * threshold. The ad-block read adds pending counts to stored ones so unflushed events still show.
 */
package com.torbelix.android.privacystatistics

import androidx.lifecycle.ViewModel

import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository.Duration
import com.torbelix.android.utils.Logger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Serves interaction with the [PrivacyStatisticsRepository] from the UI.
 */
@HiltViewModel
class PrivacyStatisticsViewModel @Inject constructor(
    val repository: PrivacyStatisticsRepository
) : ViewModel() {

    companion object {
        /**
         * Flush interval for domainsVisited: a write happens when the set size is 10, 20, 30 and
         * so on.
         */
        const val DOMAINS_CACHE_THRESHOLD = 10
    }

    val availableStats: List<StatType> = repository.availableStats

    /**
     * A set, so a repeat visit to the same domain in the same zone does not grow it; persisting
     * does not empty it, so each flush passes the whole accumulated set until clearDomainsVisited
     * runs.
     */
    private val domainsVisited = mutableSetOf<Pair<String, Long>>()

    /**
     * Pending counts keyed by zone id, filled by the register methods and reset by the matching
     * persist method.
     */
    private var adBlockCounts = mutableMapOf<Long, Int>()
    private var malwareBlockedCounts = mutableMapOf<Long, Int>()
    private var antiTrackCounts = mutableMapOf<Long, Int>()
    private var antiFingerprintCounts = mutableMapOf<Long, Int>()

    /**
     * Written only through setDurationToHoursList and exposed read-only as durationToHoursList.
     */
    private var mutableDurationToHoursList = MutableStateFlow<List<Int>>(emptyList())
    val durationToHoursList: StateFlow<List<Int>> = mutableDurationToHoursList

    /**
     * Holds data in memory; each time the number of visited domains using VPN reaches a multiple of
     * [DOMAINS_CACHE_THRESHOLD], the data is persisted.
     */
    fun addDomainVisitedWithVPN(domain: String, zoneId: Long) {
        domainsVisited.add(Pair(domain, zoneId))
        // The check runs after every add, so with 9 pairs a new 10th pair gives 10 % 10 == 0 and
        // flushes; a duplicate added at size 10 leaves the size at 10 and flushes the same set
        // again.
        if (domainsVisited.isNotEmpty() && domainsVisited.size % DOMAINS_CACHE_THRESHOLD == 0) {
            repository.persistDomainCount(domainsVisited)
        }
    }

    fun clearDomainsVisited() {
        domainsVisited.clear()
    }

    fun disableAll(zoneId: Long) =
        repository.disableAllStats(zoneId)

    fun disableStat(statType: StatType, zoneId: Long) {
        repository.disableStat(statType, zoneId)
    }

    fun enableStat(statType: StatType, newPosition: Int?, zoneId: Long) {
        repository.enableStat(statType, newPosition, zoneId)
    }

    fun forceUpdateDomainCount() {
        Logger.PSTAT.d { "forcing update" }
        // Flushes without waiting for the threshold, for example with 7 pending pairs; does
        // nothing when no pair was recorded.
        if (domainsVisited.isNotEmpty()) {
            repository.persistDomainCount(domainsVisited)
        }
    }

    fun getActiveStatisticsInOrder(zoneId: Long) =
        repository.getActiveStatisticsInOrder(zoneId)

    fun getAdBlockStatistics(
        zoneId: Long,
        duration: Duration = getProposeDuration(zoneId)
    ): Int {
        // A zone with 40 stored and 3 pending blocked ads reports 43; a zone with no pending entry
        // adds 0.
        return repository.getAdBlockStatistics(zoneId, duration) + (adBlockCounts[zoneId] ?: 0)
    }

    fun getDataSavedStatistics(zoneId: Long, duration: Duration = getProposeDuration(zoneId)) {
        // To be implemented
    }

    fun getInactiveStatistics(zoneId: Long) =
        repository.getInactiveStatistics(zoneId)

    /**
     * Returns only the stored value; pending counts in malwareBlockedCounts are not added.
     */
    fun getMalwareBlockedStatistics(
        zoneId: Long,
        duration: Duration = getProposeDuration(zoneId)
    ) =
        repository.getMalwareBlockedStatistics(zoneId, duration)

    fun getPrivateBrowsingStatistics(
        zoneId: Long,
        duration: Duration = getProposeDuration(zoneId)
    ) =
        repository.getPrivateBrowsingStatistics(zoneId, duration)

    fun getProposeDuration(zoneId: Long) =
        repository.getProposedDuration(zoneId)

    fun getRealIpHiddenStatistics(zoneId: Long, duration: Duration) =
        repository.getRealIpStatistics(zoneId, duration)

    fun getTimeSavedStatistics(zoneId: Long, duration: Duration = getProposeDuration(zoneId)) {
        // To be implemented
    }

    /**
     * Passes the flag "0" to hide; showStatistics passes "1".
     */
    fun hideStatistics(zoneId: Long) =
        repository.toggleStatistics("0", zoneId)

    fun persistAdBlockStats(zoneId: Long) {
        // Passes null when no ad was registered for this zone; afterwards only this zone's counter
        // is set to 0.
        repository.registerAdBlockStatistic(adBlockCounts[zoneId], zoneId)
        adBlockCounts[zoneId] = 0
    }

    fun persistAntiFingerprintBlockedStatistic(zoneId: Long) {
        repository.registerAntiFingerprintStatistic(antiFingerprintCounts[zoneId], zoneId)
        // Empties the map for every zone, so pending counts of zones other than zoneId are never
        // passed to the repository.
        antiFingerprintCounts.clear()
    }

    fun persistAntiTrackBlockedStatistic(zoneId: Long) {
        repository.registerAntiTrackStatistic(antiTrackCounts[zoneId], zoneId)
        antiTrackCounts.clear()
    }

    fun persistMalwareBlockedStatistic(zoneId: Long) {
        repository.registerMalwareBlockedStatistic(malwareBlockedCounts[zoneId], zoneId)
        malwareBlockedCounts.clear()
    }

    fun proposeDuration(duration: Duration, zoneId: Long) =
        repository.setProposedDuration(duration, zoneId)

    /**
     * Holds data in memory until it is persisted (check [persistAdBlockStats]).
     * This pattern repeats itself for the other register... statistic functions found in this class.
     */
    fun registerAdBlockStatistic(zoneId: Long) {
        // A zone with no entry starts from 0, so its first event stores 1.
        adBlockCounts[zoneId] = (adBlockCounts[zoneId] ?: 0) + 1
    }

    fun registerAntiFingerprintBlockedStatistic(zoneId: Long) {
        antiFingerprintCounts[zoneId] = (antiFingerprintCounts[zoneId] ?: 0) + 1
    }

    fun registerAntiTrackBlockedStatistic(zoneId: Long) {
        antiTrackCounts[zoneId] = (antiTrackCounts[zoneId] ?: 0) + 1
    }

    fun registerMalwareBlockedStatistic(zoneId: Long) {
        malwareBlockedCounts[zoneId] = (malwareBlockedCounts[zoneId] ?: 0) + 1
    }

    /**
     * Replaces the whole list; collectors of durationToHoursList receive the new value.
     */
    fun setDurationToHoursList(durationToHoursList: List<Int>) {
        this.mutableDurationToHoursList.value = durationToHoursList
    }

    fun shouldShowStatistics(zoneId: Long) =
        repository.shouldShowStatistics(zoneId)

    fun showStatistics(zoneId: Long) =
        repository.toggleStatistics("1", zoneId)

}
