/*
 * Defines the Room row that links one sync account, by email, to one zone, and caches that
 * account's store birthday, chips, and last update and commit times. The id, state and creation
 * time are passed straight to ATentaData. Deleting the zone removes its profile through the
 * cascading foreign key.
 */
package com.torbelix.android.sync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date

/**
 * inheritSuperIndices copies any indices declared on ATentaData into this table, next to the
 * unique target_zone_id index.
 */
@Entity(tableName = "sync_profile", inheritSuperIndices = true,
    foreignKeys = [ForeignKey(entity = ZoneEntity::class,
        parentColumns = ["_id"],
        childColumns = ["target_zone_id"],
        onDelete = ForeignKey.CASCADE)],
    indices = [Index("target_zone_id", unique=true)])
class SyncProfileEntity(
        id: Long,
        state: Byte,
        creationTime: Date,

        /** Row ID of the target zone entity; at most one [SyncProfileEntity] per zone. */
        @ColumnInfo(defaultValue="0", name = "target_zone_id")
        val targetZoneId: Long,

        /** E-mail address of the sync account */
        @ColumnInfo(name = "email_address")
        val email: String?,

        /** Cache birthday according to sync store */
        @ColumnInfo(name="store_birthday")
        var storeBirthday: String?,

        /** Cache chips */
        @ColumnInfo(name="server_chips", typeAffinity = ColumnInfo.BLOB)
        var chips: ByteArray?,

        @ColumnInfo(defaultValue="0", name="last_update_time")
        var lastUpdateTime: Long = 0,

        @ColumnInfo(defaultValue="0", name="last_commit_time")
        var lastCommitTime: Long = 0
) : ATentaData(id, state, creationTime) {

    /** For programmatic creation */
    @Ignore constructor(targetZoneId: Long, email: String?, uuid: String?): this(0, 1,
            Date(), targetZoneId, email, uuid, null, 0, 0)

    /**
     * Null and empty chips both print as "without chips". For zone 5, a null email, times 10 and
     * 20, no chips and birthday "b", this gives "Sync/5 null U[10], C[20], without chips, bday b".
     */
    override fun toString(): String = "Sync/" + targetZoneId + " " + email + " U[" + lastUpdateTime + "], C[" +
            lastCommitTime + "], with" + (chips?.let{ if (it.isEmpty()) "out" else "" } ?: "out") + " chips, bday " +
            storeBirthday
}
