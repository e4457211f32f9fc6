/*
 * Defines the Room queries for deals, reward history, unprocessed rewards and summary values.
 * Writes are suspend functions, while the load functions return Flows that Room re-emits when
 * their tables change.
 */
package com.torbelix.android.reward.repo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

@Dao
abstract class RewardsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDeals(deals: List<DealEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRewards(rewards: List<RewardEntity>)

    @Transaction
    @Query("DELETE FROM deals")
    abstract suspend fun clearDeals()

    /**
     * Marks history rows inactive instead of deleting them, which hides them from loadRewards.
     */
    @Query("UPDATE reward_history SET active = 0 WHERE active = 1")
    abstract suspend fun deactivateRewards()

    @Transaction
    @Query("DELETE FROM reward_history")
    abstract suspend fun clearRewards()

    @Query("DELETE FROM reward_summary")
    abstract suspend fun clearSummaries()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertUnprocessedReward(unprocessed: UnprocessedRewardEntity)

    @Query("DELETE FROM rewards_unprocessed")
    abstract suspend fun clearUnprocessed()

    @Query("DELETE FROM rewards_unprocessed WHERE _id = :unprocessedId")
    abstract suspend fun processReward(unprocessedId: Long)

    /**
     * Returns the user-referer deal's link, or its user_code when the link is empty; emits null
     * when no such deal exists.
     */
    @Query("SELECT (CASE WHEN link = '' THEN user_code ELSE link END) FROM deals WHERE deal_code = 'user-referer' LIMIT 1")
    abstract fun loadReferralLink(): Flow<String?>

    @Query("SELECT * FROM deals WHERE active = 1")
    abstract fun loadDeals(): Flow<List<DealEntity>>

    @Query("SELECT * FROM reward_history WHERE active = 1")
    abstract fun loadRewards(): Flow<List<RewardEntity>>

    /**
     * With a single-entity return type only one row is delivered, or null when the table is empty.
     */
    @Query("SELECT * FROM rewards_unprocessed")
    abstract fun loadUnprocessedRewards(): Flow<UnprocessedRewardEntity?>

    @Query("INSERT OR REPLACE INTO reward_summary(`key`, value) VALUES (:key, :value)")
    abstract suspend fun setSummaryValue(key: String, value: Long)

    /**
     * COALESCE maps a stored NULL to 0, but a missing key still yields no row, so the Flow emits
     * null.
     */
    @Query("SELECT COALESCE(value, 0) FROM reward_summary WHERE `key` = :key")
    abstract fun loadSummaryValue(key: String): Flow<Long?>

    @Query("SELECT COALESCE(value, 0) FROM reward_summary WHERE `key` = :key")
    abstract fun getSummaryValue(key: String): Long

    /**
     * MAX always yields one row, so a pattern such as 'a%' that matches nothing returns 0.
     */
    @Query("SELECT COALESCE(MAX(value), 0) FROM reward_summary WHERE `key` LIKE :key LIMIT 1")
    abstract fun getMaxSummaryValueLike(key: String): Long
}
