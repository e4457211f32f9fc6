package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.torbelix.android.sync.entities.ZoneHistoryEntity

/**
 * Full-text index over the url and title of zone_history. The table keeps no text of its own
 * (external content): Room's triggers copy each zone_history row into it, keyed by its rowid.
 */
@Fts4(contentEntity = ZoneHistoryEntity::class)
@Entity(tableName = "zone_history_fts")
class ZoneHistoryFtsEntity(
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "title") val title: String?
)
