/*
 * Holds a reward not yet handled in the Room table rewards_unprocessed, built from a JSON object.
 * Rows go in through RewardsDao.insertUnprocessedReward, are read by loadUnprocessedRewards and
 * are deleted one by one with processReward or all at once with clearUnprocessed.
 */
package com.torbelix.android.reward.repo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index

import com.torbelix.android.repo.main.entities.ATentaData

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Shares reward_history's unique key of deal_id, user_id and cr_time, so a repeated insert
 * replaces the earlier row.
 */
@Entity(tableName = "rewards_unprocessed", inheritSuperIndices = true,
        indices = [Index("deal_id", "user_id", "cr_time", unique = true)])
/**
 * monthCount is not a column; it is computed on construction and truncates, so a duration of
 * 5184000 seconds gives 2 and 2591999 gives 0.
 */
class UnprocessedRewardEntity(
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
        val duration: Long
) : ATentaData(id, state, creationTime) {

    // Duration in seconds, counted in 30-day months
    @Ignore
    val monthCount = (duration / 60 / 60 / 24 / 30).toInt()

    /**
     * Leaves out monthCount since it follows from duration.
     */
    override fun toString(): String {
        return "UnprocessedRewardEntity($id " +
                "| dealId=$dealId, userId=$userId, description='$description', role='$role', " +
                "duration=$duration)"
    }

    /**
     * Numbers must arrive as Int. Other types throw ClassCastException, and a missing key throws
     * JSONException. createdAt is in epoch seconds and is scaled to milliseconds for Date.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
            id = (json["RewardId"] as Int).toLong(),
            state = 1,
            creationTime = Date((json["createdAt"] as Int).toLong() * 1000L),
            dealId = (json["dealId"] as Int).toLong(),
            userId = (json["userId"] as Int).toLong(),
            description = json["description"] as String,
            role = json["role"] as String,
            duration = (json["duration"] as Int).toLong()
    )
}
