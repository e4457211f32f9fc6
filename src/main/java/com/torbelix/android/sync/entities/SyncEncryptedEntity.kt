/*
 * Room entity for sync_entities. Each row stores an opaque data blob of one datatype for one sync
 * profile, along with a version, a deleted flag and an update time. Rows point to a
 * SyncProfileEntity through sp_id and are removed with it by the cascading foreign key. The
 * secondary constructor builds new rows, and toString gives a fixed-width debug line.
 */
package com.torbelix.android.sync.entities

import androidx.annotation.VisibleForTesting
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torbelix.android.sync.repo.SyncDataTypes
import java.util.Date

/**
 * The unique (sp_id, id_string) index lets one id_string appear under several profiles, but only
 * once within a profile.
 */
@Entity(
    tableName = "sync_entities",
    foreignKeys = [ForeignKey(
        entity = SyncProfileEntity::class,
        parentColumns = ["_id"],
        childColumns = ["sp_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["sp_id"]), Index(value = ["id_string"]), Index(
        value = ["sp_id", "id_string"],
        unique = true
    )]
)
/**
 * id 0 on insert lets Room generate the key, as autoGenerate treats 0 as unset.
 */
class SyncEncryptedEntity(
    @field:PrimaryKey(autoGenerate = true) @field:ColumnInfo(name = "_id") @set:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) var id: Long,
    @field:ColumnInfo(name = "sp_id") val spId: Long,
    @field:ColumnInfo(name = "id_string") var idString: String,
    @field:ColumnInfo(name = "client_id_string") var clientIdString: String,
    @field:ColumnInfo(
        name = "datatype_id",
        defaultValue = "0"
    ) val datatypeId: Int,
    @field:ColumnInfo(name = "data") var data: ByteArray?,
    @field:ColumnInfo(name = "deleted") var isDeleted: Boolean,
    @field:ColumnInfo(name = "version", defaultValue = "0") var version: Long,
    @field:ColumnInfo(
        name = "update_time",
        defaultValue = "0"
    ) val updateTime: Date
) {



    /**
     * Ignored by Room. A null clientIdString falls back to idString. The row starts not deleted,
     * at version 0 and stamped with the current time.
     */
    @Ignore
    constructor(
        spId: Long,
        idString: String,
        clientIdString: String?,
        datatypeId: Int,
        data: ByteArray?
    ) : this(
        0,
        spId,
        idString,
        clientIdString ?: idString,
        datatypeId,
        data,
        false,
        0,
        Date()
    )

    /**
     * Fields are padded or cut to fixed widths: id to 3 chars left-aligned, spId to 5
     * right-aligned, both id strings to 8. For example, id 7 with spId 2 renders as "7  :    2". A
     * cross marks deleted rows.
     */
    override fun toString(): String {
        return String.format(
            "%1\$sSE(%2\$s): %3\$-3.3s:%4\$5.5s | [%5\$-8.8s : %6\$-8.8s]"
            , if (isDeleted) '\u2715' else ' '
            , SyncDataTypes.datatypeString(datatypeId)
            , id
            , spId
            , idString
            , clientIdString
        )
    }

    companion object
}
