/*
 * Wraps a rewards DAO so that stored rewards, deals, the referral link and numeric summary values
 * are read as flows and written through suspend functions that run on the injected IO dispatcher.
 * All summary values share one key-value store. The reward summary writes totals and dates,
 * processReward writes a timestamp per description, and the new-reward counter lives under one
 * key. Entries that fail to parse or convert are logged and skipped instead of being thrown.
 */
package com.torbelix.android.reward.repo

import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.reward.Deal
import com.torbelix.android.reward.Reward
import com.torbelix.android.reward.RewardSummary
import com.torbelix.android.utils.Logger
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RewardsRepository @Inject constructor(
        internal val dao: RewardsDao,
        @IoDispatcher
        private val ioDispatcher: CoroutineDispatcher
) {

    fun loadReferralLink(): Flow<String?> = dao.loadReferralLink()

    /**
     * A JSON parse failure is caught and logged, so malformed input is dropped and the caller
     * never sees an exception.
     */
    suspend fun addUnprocessedReward(jsonString: String): Unit = withContext(ioDispatcher) {
        try {
            val entity = UnprocessedRewardEntity(JSONObject(jsonString))
            dao.insertUnprocessedReward(entity)
        } catch (e: Exception) {
            Logger.REWARD.e { "error adding unprocessed reward from $jsonString" }
        }
    }

    fun loadUnprocessedRewards() = dao.loadUnprocessedRewards()

    suspend fun processReward(entity: UnprocessedRewardEntity) = withContext(ioDispatcher) {
        dao.processReward(entity.id)

        // Save the reward processed timestamp
        val key = "reward_processed.${entity.description}"
        dao.setSummaryValue(key, System.currentTimeMillis())
    }

    suspend fun clearUnprocessed() = withContext(ioDispatcher) {
        dao.clearUnprocessed()
    }

    /**
     * A missing max_date becomes the epoch, Date(0).
     */
    fun loadRewardedUntil(): Flow<Date> = dao.loadSummaryValue("max_date").map { Date(it ?: 0) }
    fun loadHasNewReward(): Flow<Boolean> = dao.loadSummaryValue("reward_arrived").map { (it ?: 0) > 0 }
    suspend fun incNewRewardCount(count: Int = 1) = withContext(ioDispatcher) {
        // This reads the stored count and adds to it: a stored 2 with the default count writes 3.
        dao.setSummaryValue("reward_arrived", dao.getSummaryValue("reward_arrived") + count)
    }
    suspend fun clearNewRewardCount() = withContext(ioDispatcher) {
        dao.setSummaryValue("reward_arrived", 0)
    }

    fun loadRewardsHistory() = dao.loadRewards()

    suspend fun updateRewardsHistory(rewardsList: List<Reward>) = withContext(ioDispatcher) {
        // A reward whose entity construction throws is logged and left out, so one bad item does
        // not abort the update.
        val entities = rewardsList.mapNotNull { reward ->
            try {
                RewardEntity(reward)
            } catch (e: Exception) {
                Logger.REWARD.et(e) { "failed building entity from $reward" }
                null
            }
        }
        // Deactivation runs before the insert even when the converted list is empty.
        dao.deactivateRewards()
        dao.insertRewards(entities)
    }

    internal suspend fun updateRewardSummary(rewardSummary: RewardSummary?) = withContext(ioDispatcher) {
        // A null summary returns null without writing any value.
        rewardSummary ?: return@withContext null

        // Times are multiplied by 1000, so 90 becomes 90000; max_date then matches the
        // milliseconds that Date expects in loadRewardedUntil.
        dao.setSummaryValue("total_duration", rewardSummary.totalDuration.toLong() * 1000)
        dao.setSummaryValue("min_date", rewardSummary.minDate.toLong() * 1000)
        dao.setSummaryValue("max_date", rewardSummary.maxDate.toLong() * 1000)
        dao.setSummaryValue("total_records", rewardSummary.totalRecord.toLong())
        dao.setSummaryValue("reward_count", rewardSummary.rewardCount.toLong())
        dao.setSummaryValue("pending_count", rewardSummary.pendingCount.toLong())
    }

    internal suspend fun addDeals(dealsList: List<Deal>) = withContext(ioDispatcher) {
        val entities = dealsList.mapNotNull { deal ->
            try {
                DealEntity(deal)
            } catch (e: Exception) {
                Logger.REWARD.et(e) { "failed building entity from $deal" }
                null
            }
        }
        // Only deals that converted without throwing are inserted.
        dao.insertDeals(entities)
    }

    companion object
}
