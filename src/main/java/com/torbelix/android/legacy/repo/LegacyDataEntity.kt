package com.torbelix.android.legacy.repo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "legacydata",
        indices = [Index(value = ["name"], unique = true)])
class LegacyDataEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long,
        @ColumnInfo(name = "name") var name: String,
        @ColumnInfo(name = "value") var value: String?,
) {
    /**
     * Prints as "[id]: name = value", and a null value prints as null.
     */
    override fun toString() = buildString(capacity = 64) {
        append('[')
        append(id)
        append("]:")
        append(' ')
        append(name)
        append(' ')
        append('=')
        append(' ')
        append(value)
    }
}
