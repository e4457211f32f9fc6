package com.torbelix.android.privacystatistics

import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao
import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsEntity
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao
import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsEntity
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao
import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsEntity
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao
import com.torbelix.android.privacystatistics.realip.RealIpStatisticsEntity
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao
import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsEntity
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao
import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsEntity
import com.torbelix.android.repo.props.dao.PrefPropsDao
import com.torbelix.android.repo.props.entities.APropsEntity
import com.torbelix.android.utils.Logger
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PrivacyStatisticsRepository
@Inject
constructor(private val adBlockStatisticsDao: AdBlockStatisticsDao,
            private val webShieldStatisticsDao: WebShieldStatisticsDao,
            private val vpnDataStatisticsDao: VpnDataStatisticsDao,
            private val realIpStatisticsDao: RealIpStatisticsDao,
            private val antiFingerprintStatisticsDao: AntiFingerprintStatisticsDao,
            private val antiTrackStatisticsDao: AntiTrackStatisticsDao,
            private val prefPropsDao: PrefPropsDao){
    companion object {
        // in ms (1h)
        const val MAX_DURATION_MS : Long = 1000 * 60 * 60
        /**
         * The stored key is this prefix, "_", then the zone id.
         */
        const val SHOW_STATS_PREFIX : String = "SHOW_STATS_FOR_ZONE"
        const val STATS_DURATION_PREFIX = "STAT_DURATION"
        /**
         * This is 10,000,000 bytes, not 10 * 1024 * 1024.
         */
        const val CACHE_THRESHOLD_BYTES : Long = 1000 * 1000 * 10
    }

    /** Flag indicating whether we want to show period dependent statistics for the past
     * day/week/month*/
    enum class Duration {
        UNINITIALISED,
        PAST_DAY,
        PAST_WEEK,
        PAST_MONTH
    }

    internal fun deleteAllStatistics() {
        adBlockStatisticsDao.delete()
        webShieldStatisticsDao.delete()
        vpnDataStatisticsDao.delete()
        antiTrackStatisticsDao.delete()
        antiFingerprintStatisticsDao.delete()
    }

    internal fun deleteOldStatistics(){
        adBlockStatisticsDao.deleteOldStatistics()
        webShieldStatisticsDao.deleteOldStatistics()
        vpnDataStatisticsDao.deleteOldStatistics()
        antiTrackStatisticsDao.deleteOldStatistics()
        antiFingerprintStatisticsDao.deleteOldStatistics()
    }

    // Null values pass the filter and sort before every position.
    fun getActiveStatisticsInOrder(zoneId : Long) : List<StatType>{
        // all statistics have entries in preferences, DB. If the position is greater than 0,
        // the statistic is enabled
        return getZoneProps(zoneId).filter { it.value != "0" }.sortedBy { it.value?.toInt() }
                .map { StatType.getFromFullName(it.name, zoneId) }
    }

    fun getInactiveStatistics(zoneId: Long) : List<StatType>
            = getZoneProps(zoneId).filter { it.value == "0" }
                .map { StatType.getFromFullName(it.name, zoneId) }

    fun isStatEnabled(zoneId: Long, type: StatType) : Boolean =
        getZoneProps(zoneId).filter { it.name == type.nameWithZone(zoneId) }[0].value?.toInt() != 0

    fun getStatPosition(zoneId: Long, type: StatType) : Int?
            = getZoneProps(zoneId).filter { it.name == type.nameWithZone(zoneId) }[0].value?.toInt()

    // Computed once at construction. Stats that are not available never get a stored position.
    val availableStats: List<StatType> = StatType.values().filter { it.available }

    // Keyed by zone id; holds entries for availableStats only.
    private val zonePropsCache = mutableMapOf<Long, List<APropsEntity>>()

    private fun getZoneProps(zoneId: Long) : List<APropsEntity>{
        // An empty list marks the cache entry as stale. Writers store emptyList() here, and the
        // next read refetches from prefs.
        if(zonePropsCache[zoneId].isNullOrEmpty()){
            // we don't have the zone props, fetch them
            cacheZoneProps(zoneId)
            // Nothing is stored yet for this zone, so each available stat is written with its
            // order as the default position, then read back.
            if(zonePropsCache[zoneId].isNullOrEmpty()){
                // initialize them to their default order and fetch
                availableStats.forEach { type ->
                    prefPropsDao.setString(type.nameWithZone(zoneId), type.order.toString())
                }
                cacheZoneProps(zoneId)
            }
        }
        return zonePropsCache[zoneId] ?: emptyList()
    }

    private fun cacheZoneProps(zoneId: Long){
        val availablePositions = availableStats.map { type ->
            type.nameWithZone(zoneId)
        }
        zonePropsCache[zoneId] =
                prefPropsDao.getAll(*availablePositions.toTypedArray())
    }

    /**
     * Disable ALL statistics
     *
     */
    fun disableAllStats(zoneId: Long){
        availableStats.forEach { type ->
            prefPropsDao.setString(type.nameWithZone(zoneId), "0")
        }
        // The stored entries now hold "0", so the next read refetches them and does not re-apply
        // defaults.
        zonePropsCache[zoneId] = emptyList()
    }

    /**
     * Disable a stat type
     *
     * @param statType
     */
    fun disableStat(statType: StatType, zoneId: Long) : Boolean {
        // if it's already disabled don't bother
        if(isStatEnabled(zoneId, statType)){
            // This is the only path that returns false. An already disabled stat returns true with
            // nothing written.
            val statPosition = getStatPosition(zoneId, statType) ?:  run{
                Logger.PSTAT.v { "Invalid stat type! not moving tile" }
                return false
            }
            // shift lower positions up one less
            shiftPositions(statPosition + 1, availableStats.size + 1, zoneId)
            // set stat position to 0
            prefPropsDao.setString(statType.nameWithZone(zoneId), "0")
            zonePropsCache[zoneId] = emptyList()
        }
        return true
    }

    /**
     * Shift positions of all statistics on positions between start and end parameters
     * by 1
     *
     * @param start
     * @param end
     */
    fun shiftPositions(start : Int, end : Int, zoneId: Long){
        getZoneProps(zoneId).filter { it.value != null }.filter {
            // Only values in [start, end) change, each by minus one. The list comes from the
            // cache, so the new values are seen only after the cache is cleared below.
            it.value!!.toInt() in start until end
        }.forEach { entity ->
            // there should only be one entity per position
            prefPropsDao.setString(entity.name, (entity.value!!.toInt() - 1).toString())
        }
        zonePropsCache[zoneId] = emptyList()
    }

    /**
     * Enable a stat type. If enabling an already enabled stat, move it to the given position
     *
     * @param statType
     * @param newPosition
     */
    fun enableStat(statType: StatType, newPosition: Int?, zoneId: Long){
        if(!isStatEnabled(zoneId, statType)){
            // the position will be the highest one for a disabled item
            val currentPosition = getZoneProps(zoneId).map { it.value?.toInt() }
                    .sortedBy { it }.last()
            if(currentPosition != null){
                prefPropsDao.setString(statType.nameWithZone(zoneId), (currentPosition + 1).toString())
                zonePropsCache[zoneId] = emptyList()

            }
        }
        if(newPosition != null){
            // if it's moving down the list, the lower positions must be decreased
            val newStatPosition = newPosition
            val position = getStatPosition(zoneId, statType) ?: run {
                Logger.PSTAT.v { "Invalid stat type! not moving tile" }
                return
            }
            if(position > newStatPosition){
                // just set its position
                prefPropsDao.setString(statType.nameWithZone(zoneId), newStatPosition.toString())
                // higher positions must be incremented
                val endPosition = position
                // This reads the cache filled before the write above, so the moved stat still
                // shows its old position, and the exclusive end keeps it out of the range.
                // Clearing the cache before this read would shift the moved stat too. Example:
                // moving 4 to 2 turns 2 and 3 into 3 and 4.
                getZoneProps(zoneId).filter { it.value != null }.filter {
                    it.value!!.toInt() in newStatPosition until endPosition
                }.forEach { entity ->
                    // there should only be one entity per position
                    prefPropsDao.setString(entity.name, (entity.value!!.toInt() + 1).toString())
                }
                zonePropsCache[zoneId] = emptyList()

            } else {
                // set statPosition to the new one immediately
                prefPropsDao.setString(statType.nameWithZone(zoneId), newStatPosition.toString())
                // move everything else down by one to avoid duplicates
                shiftPositions(position + 1, newStatPosition + 1, zoneId)

            }
            // order is what getZoneProps writes as the default position, so this changes the
            // defaults for zones initialised later by this instance.
            statType.order = newStatPosition
            zonePropsCache[zoneId] = emptyList()

        }
    }

    /**
     * Get the value of malware blocked statistics for a certain time period from the DB
     *
     * @return Int : number of malwares blocked within time period
     */
    fun getMalwareBlockedStatistics(zoneId: Long, duration: Duration = getProposedDuration(zoneId)) =
            when(duration){
                // UNINITIALISED falls to the month count here and in the getters below.
                Duration.PAST_DAY -> webShieldStatisticsDao.getCountLastDay(zoneId)
                Duration.PAST_WEEK -> webShieldStatisticsDao.getCountLastWeek(zoneId)
                Duration.PAST_MONTH -> webShieldStatisticsDao.getCountLastMonth(zoneId)
                else -> webShieldStatisticsDao.getCountLastMonth(zoneId)
            }

    /**
     * Get the value of ad blocked statistics for a certain time period from the DB
     *
     * @return Int : number of ads blocked within time period
     */
    fun getAdBlockStatistics(zoneId: Long, duration: Duration = getProposedDuration(zoneId)) =
            when(duration){
                Duration.PAST_DAY -> adBlockStatisticsDao.getCountLastDay(zoneId)
                Duration.PAST_WEEK -> adBlockStatisticsDao.getCountLastWeek(zoneId)
                Duration.PAST_MONTH -> adBlockStatisticsDao.getCountLastMonth(zoneId)
                else -> adBlockStatisticsDao.getCountLastMonth(zoneId)
            }


    fun getRealIpStatistics(zoneId: Long, duration: Duration = getProposedDuration(zoneId)) =
            when(duration){
                Duration.PAST_DAY -> realIpStatisticsDao.getRealIpCountLastDay(zoneId)
                Duration.PAST_WEEK -> realIpStatisticsDao.getRealIpCountLastWeek(zoneId)
                Duration.PAST_MONTH -> realIpStatisticsDao.getRealIpCountLastMonth(zoneId)
                else -> realIpStatisticsDao.getRealIpCountLastMonth(zoneId)
            }

    fun getAntiFingerprintStatistics(zoneId: Long, duration: Duration = getProposedDuration(zoneId)) =
            when(duration){
                Duration.PAST_DAY -> antiFingerprintStatisticsDao.getCountLastDay(zoneId)
                Duration.PAST_WEEK -> antiFingerprintStatisticsDao.getCountLastWeek(zoneId)
                Duration.PAST_MONTH -> antiFingerprintStatisticsDao.getCountLastMonth(zoneId)
                else -> antiFingerprintStatisticsDao.getCountLastMonth(zoneId)
            }


    fun getAntiTrackStatistics(zoneId: Long, duration: Duration = getProposedDuration(zoneId)) =
            when(duration){
                Duration.PAST_DAY -> antiTrackStatisticsDao.getCountLastDay(zoneId)
                Duration.PAST_WEEK -> antiTrackStatisticsDao.getCountLastWeek(zoneId)
                Duration.PAST_MONTH -> antiTrackStatisticsDao.getCountLastMonth(zoneId)
                else -> antiTrackStatisticsDao.getCountLastMonth(zoneId)
            }


    fun getPrivateBrowsingStatistics(zoneId: Long, duration: Duration = getProposedDuration(zoneId)) =
            when(duration){
                Duration.PAST_DAY -> vpnDataStatisticsDao.getDataSizeLastDay(zoneId)
                Duration.PAST_WEEK -> vpnDataStatisticsDao.getDataSizeLastWeek(zoneId)
                Duration.PAST_MONTH -> vpnDataStatisticsDao.getDataSizeLastMonth(zoneId)
                else -> vpnDataStatisticsDao.getDataSizeLastMonth(zoneId)
            }

    fun registerAdBlockStatistic(adCount: Int?, zoneId: Long) {
        // Null or zero counts insert no row. The row is stamped with the current time.
        if (adCount != null && adCount != 0) {
            Logger.PSTAT.v {"$adCount ads blocked by Adblock!"}
            adBlockStatisticsDao.insert(AdBlockStatisticsEntity(Date(), adCount, zoneId))
        }
    }

    fun registerMalwareBlockedStatistic(malwareCount: Int?, zoneId: Long) {
        if (malwareCount != null && malwareCount != 0) {
            Logger.PSTAT.v {"$malwareCount malwares blocked by Webshield!"}
            webShieldStatisticsDao.insert(WebShieldStatisticsEntity(Date(), malwareCount, zoneId))
        }
    }

    fun registerAntiFingerprintStatistic(antiFingerprintCount: Int?, zoneId: Long) {
        if (antiFingerprintCount != null && antiFingerprintCount != 0) {
            Logger.PSTAT.v {"$antiFingerprintCount antiFingerprintCount blocked by AntiFingerprint!"}
            antiFingerprintStatisticsDao.insert(AntiFingerprintStatisticsEntity(Date(), antiFingerprintCount, zoneId))
        }
    }

    fun registerAntiTrackStatistic(antiTrackCount: Int?, zoneId: Long) {
        if (antiTrackCount != null && antiTrackCount != 0) {
            Logger.PSTAT.v { "$antiTrackCount antiTrackCount blocked by AntiTrack!" }
            antiTrackStatisticsDao.insert(AntiTrackStatisticsEntity(Date(), antiTrackCount, zoneId))
        }
    }

    private val realIpIdsByDomain = mutableMapOf<Long, Long?>()

    fun persistDomainCount(domainsVisited : MutableCollection<Pair<String, Long>>){
        // count the visits per zone
        val domainsWithCounts = mutableMapOf<Long, Long>()
        // The domain string is ignored, so each pair counts as one visit and repeated domains
        // count again. Example: three pairs for zone 5 give a count of 3.
        domainsVisited.forEach { (_, zoneId) ->
            domainsWithCounts[zoneId] = (domainsWithCounts[zoneId] ?: 0) + 1
        }
        // insertOrUpdate gets the id it returned on the previous call for this zone, or null on
        // the first call for this instance, and its result replaces that id.
        domainsWithCounts.forEach { (zoneId, visitCount) ->
            realIpIdsByDomain[zoneId] = realIpStatisticsDao.insertOrUpdate(realIpIdsByDomain[zoneId],
                    RealIpStatisticsEntity(Date(), visitCount, zoneId))

        }
    }


    /**
     * This method rounds the current time down to the hour, in order to add the data
     * size within an hour to the same entry for a better granularity
     *
     * @param dataSize
     */
    fun persistDataSize(dataSize : Long, zoneId: Long) {
        // Calendar.getInstance uses the default time zone. Truncating to the hour maps
        // 14:37:12.345 to 14:00:00.000, so all sizes within that hour add to one row.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val date = calendar.time
        // A zero size writes nothing.
        if(dataSize == 0L) return
        Logger.PSTAT.v { "Trying to update the last entry. Adding data size $dataSize" }
        // if we failed to update the last entry (0 affected) insert a new one with this date
        if(vpnDataStatisticsDao.update(date, dataSize, zoneId) == 0){
            Logger.PSTAT.v { "Update failed. inserting $dataSize." }
            vpnDataStatisticsDao.insert(VpnDataStatisticsEntity(date, dataSize, zoneId))
        }
    }

    /**
     * Method to set the proposed duration for the tile view - past day, week or month
     * 		@param duration : the duration for the tile view
     */
    fun setProposedDuration(duration : Duration, zoneId: Long) {
        proposedDurations[zoneId] = duration
        // The key is, for zone 5, "STAT_DURATION_5", and it holds the constant's name.
        prefPropsDao.setString(STATS_DURATION_PREFIX + "_" + zoneId, duration.name)
    }

    private val proposedDurations = mutableMapOf<Long, Duration>()
    /**
     * Method to get the proposed duration for the tile view - past day, week or month
     * 		@return Duration : the duration for the tile view
     */
    fun getProposedDuration(zoneId: Long) : Duration {
        if(!proposedDurations.contains(zoneId)){
            val value = prefPropsDao.getValue(STATS_DURATION_PREFIX + "_" + zoneId)
            // The result is memoised per zone after the first read. A missing entry gives
            // PAST_MONTH. valueOf throws for a stored name that matches no constant, so renaming a
            // Duration constant breaks values already stored.
            proposedDurations[zoneId] = Duration.valueOf(value ?: Duration.PAST_MONTH.name)
        }

        return proposedDurations[zoneId] ?: Duration.PAST_MONTH
    }

    /**
     * Used to determine whether or not we should update the statistics tab
     * @return Boolean : flag indicating whether or not to show statistics in the home screen
     */
    fun shouldShowStatistics(zoneId: Long) : Boolean {
        val value = prefPropsDao.getValue(SHOW_STATS_PREFIX + "_" + zoneId)
        // A missing entry means show; any stored value other than "1" hides.
        return value == "1" || value == null
    }

    /**
     * Set whether or not statistics should be shown
     * @param on: flag to indicate whether or not statistics should be shown
     */
    fun toggleStatistics(on : String, zoneId: Long) {
        // Pass "1" to show; any other string hides.
        prefPropsDao.setString(SHOW_STATS_PREFIX + "_" + zoneId, on)
    }
}
