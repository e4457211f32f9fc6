/*
 * Converts between StatType values and StatData records and maps StatType to analytics event
 * names. createStatDataFromStatType fetches the privacy statistics repository through AppVM.app
 * and fills each record with the zone's proposed duration and a count. createStatTypeFromStatData
 * reverses that mapping by subtype, and getAnalyticsEvent gives the event name for a type.
 */
package com.torbelix.android.utils

import com.torbelix.android.components.stats.StatData
import com.torbelix.android.components.stats.StatData.AdsBlocked
import com.torbelix.android.components.stats.StatData.AntiFingerprintBlocked
import com.torbelix.android.components.stats.StatData.AntiTrackBlocked
import com.torbelix.android.components.stats.StatData.MalwareBlocked
import com.torbelix.android.components.stats.StatData.PrivateData
import com.torbelix.android.components.stats.StatData.RealIpHidden
import com.torbelix.android.privacystatistics.StatType
import com.torbelix.android.privacystatistics.retrievePrivacyStatisticsRepository
import com.torbelix.android.repo.AppVM

object StatisticsUtils {
    /**
     * The repository is fetched on every call, and each branch makes two queries for the same
     * zoneId; any StatType without a branch returns null.
     */
    fun createStatDataFromStatType(zoneId: Long, statType: StatType): StatData? {
        val statisticsRepository = retrievePrivacyStatisticsRepository(AppVM.app)

        return when (statType) {
            // Counts are widened with toLong to fit the record's constructor.
            StatType.ADS_BLOCKED -> AdsBlocked(
                statisticsRepository.getProposedDuration(zoneId),
                statisticsRepository.getAdBlockStatistics(zoneId).toLong()
            )
            StatType.MALWARE_BLOCKED -> MalwareBlocked(
                statisticsRepository.getProposedDuration(zoneId),
                statisticsRepository.getMalwareBlockedStatistics(zoneId).toLong()
            )
            // The private browsing figure is passed as it is, without the toLong widening the
            // other branches apply.
            StatType.PRIVATE_DATA -> PrivateData(
                statisticsRepository.getProposedDuration(zoneId),
                statisticsRepository.getPrivateBrowsingStatistics(zoneId)
            )
            StatType.REAL_IP -> RealIpHidden(
                statisticsRepository.getProposedDuration(zoneId),
                statisticsRepository.getRealIpStatistics(zoneId).toLong()
            )
            StatType.ANTITRACK_BLOCKED -> AntiTrackBlocked(
                statisticsRepository.getProposedDuration(zoneId),
                statisticsRepository.getAntiTrackStatistics(zoneId).toLong()
            )
            StatType.ANTIFINGERPRINT_BLOCKED -> AntiFingerprintBlocked(
                statisticsRepository.getProposedDuration(zoneId),
                statisticsRepository.getAntiFingerprintStatistics(zoneId).toLong()
            )
            else -> null
        }
    }

    fun createStatTypeFromStatData(statItem: StatData): StatType {
        // Used as an expression with no else branch, so the compiler requires these six cases to
        // cover every StatData subtype; adding a subtype stops this from compiling until a branch
        // is added.
        return when(statItem) {
            is MalwareBlocked -> StatType.MALWARE_BLOCKED
            is AdsBlocked -> StatType.ADS_BLOCKED
            is PrivateData -> StatType.PRIVATE_DATA
            is RealIpHidden -> StatType.REAL_IP
            is AntiTrackBlocked -> StatType.ANTITRACK_BLOCKED
            is AntiFingerprintBlocked -> StatType.ANTIFINGERPRINT_BLOCKED
        }
    }


    /**
     * Returns null both for a null statType and for any type not listed here; for example,
     * ADS_BLOCKED gives "ads_blocked".
     */
    fun getAnalyticsEvent(statType: StatType?): String? {
        return when (statType) {
            StatType.ADS_BLOCKED -> "ads_blocked"
            StatType.MALWARE_BLOCKED -> "malware_blocked"
            StatType.PRIVATE_DATA -> "private_browsing_data"
            StatType.REAL_IP -> "real_ip_hidden"
            // These two names mix camel case into snake case, so consumers must match them exactly
            // as written.
            StatType.ANTITRACK_BLOCKED -> "antiTrack_blocked"
            StatType.ANTIFINGERPRINT_BLOCKED -> "antiFingerprint_blocked"
            else -> null
        }
    }

}
