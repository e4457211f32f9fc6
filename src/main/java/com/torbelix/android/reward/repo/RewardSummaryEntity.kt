/*
 * Stores named Long summary values, one row per key, which RewardsDao writes with INSERT OR
 * REPLACE and reads by key.
 */
package com.torbelix.android.reward.repo

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "reward_summary", primaryKeys = ["key"])
class RewardSummaryEntity(
        @ColumnInfo(name = "key")
        val key: String,
        @ColumnInfo(name = "value", defaultValue = "0")
        val value: Long,
)
