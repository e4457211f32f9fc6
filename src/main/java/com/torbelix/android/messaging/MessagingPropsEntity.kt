/*
 * Row type for the messaging key/value table. The unique index on name keeps at most one row per
 * key, so INSERT OR REPLACE overwrites instead of duplicating.
 */
package com.torbelix.android.messaging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "tentamessaging", indices = [Index("name", unique = true)])
class MessagingPropsEntity(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "_id") var id: Long,
        @ColumnInfo(name = "name") var name: String,
        @ColumnInfo(name = "value") var value: String?) {
    override fun toString(): String = "[$id]: $name = $value"
}
