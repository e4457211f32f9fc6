/*
 * Describes one reward history row in the Room table reward_history and builds one from a Reward.
 * As with deals, the secondary constructor parses the period text with Duration.parse and
 * multiplies second-based timestamps by 1000, but here creationTime also comes from the Reward
 * instead of the current time.
 */
package com.torbelix.android.reward.repo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

import com.torbelix.android.repo.main.entities.ATentaData
import com.torbelix.android.reward.Reward

import java.time.Duration
import java.util.Date

/**
 * The unique index on deal_id, user_id and cr_time allows one row per deal, user and creation
 * time, so RewardsDao.insertRewards replaces a row that repeats all three.
 */
@Entity(tableName = "reward_history", inheritSuperIndices = true,
        indices = [Index("deal_id", "user_id", "cr_time", unique = true)])
class RewardEntity(
        id: Long,
        state: Byte,
        creationTime: Date,
        @ColumnInfo(name = "deal_id", defaultValue = "0")
        val dealId: Long,
        @ColumnInfo(name = "user_id", defaultValue = "0")
        val userId: Long,
        @ColumnInfo(name = "description")
        val description: String,
        @ColumnInfo(name = "role")
        val role: String,
        @ColumnInfo(name = "duration", defaultValue = "0")
        val duration: Long,
        @ColumnInfo(name = "period", defaultValue = "P0D")
        val period: Duration,
        @ColumnInfo(name = "starts_at", defaultValue = "0")
        val startsAt: Date,
        @ColumnInfo(name = "ends_at", defaultValue = "0")
        val endsAt: Date
) : ATentaData(id, state, creationTime) {
    override fun toString(): String {
        return "RewardEntity($id " +
                "| dealId=$dealId, userId=$userId, description='$description', role='$role', " +
                "duration=$duration, period=$period, startsAt=$startsAt, endsAt=$endsAt)"
    }

    /**
     * A createdAt of 120 gives a creationTime of Date(120000); state is always set to 1.
     */
    constructor(reward: Reward) : this(
            id = reward.id,
            state = 1,
            creationTime = Date(reward.createdAt * 1000),
            dealId = reward.dealId,
            userId = reward.userId,
            description = reward.description,
            role = reward.role,
            duration = reward.duration,
            period = Duration.parse(reward.period),
            startsAt = Date(reward.startsAt * 1000),
            endsAt = Date(reward.endsAt * 1000)
    )

}
