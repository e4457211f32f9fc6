package com.torbelix.android.sync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date
import java.util.UUID

/**
 * The unique id_string index stops two rows from sharing one identifier. inheritSuperIndices keeps
 * any indices declared on ATentaData.
 */
@Entity(
    tableName = "bookmarks",
    inheritSuperIndices = true,
    indices = [Index(value = ["parent_id"]), Index(
        value = ["id_string"],
        unique = true
    )],
)
/**
 * Room builds rows through this primary constructor. Column defaults (parent_id 1; is_folder,
 * favicon_id and synced 0) apply only to SQL inserts that omit those columns, not to Kotlin
 * construction.
 */
open class BookmarkEntity(
    id: Long,
    state: Byte,
    creationTime: Date,
    @field:ColumnInfo(name = "parent_id", defaultValue = "1") var parentId: Long,
    @field:ColumnInfo(name = "is_folder", defaultValue = "0") val isFolder: Boolean,
    @field:ColumnInfo(name = "url") var url: String,
    @field:ColumnInfo(name = "title") var title: String,
    @field:ColumnInfo(name = "favicon_id", defaultValue = "0") var faviconId: Long,
    @field:ColumnInfo(name = "id_string") final override var idString: String,
    @field:ColumnInfo(name = "client_id_string") final override val clientIdString: String?,
    @field:ColumnInfo(name = "synced", defaultValue = "0") final override var isSynced: Boolean,
) : ATentaData(id, state, creationTime), ISyncy {



    /**
     * Every companion factory comes through here. It passes a fresh random UUID string, so each
     * call yields a distinct idString.
     */
    constructor(
        parentId: Long,
        folder: Boolean,
        url: String,
        title: String,
        faviconId: Long
    ) : this(parentId, folder, url, title, faviconId, UUID.randomUUID().toString())

    @Ignore
    private constructor(
        parentId: Long,
        folder: Boolean,
        url: String,
        title: String,
        faviconId: Long,
        idString: String
    ) : this(
        0,
        1,
        Date(),
        parentId,
        folder,
        url,
        title,
        faviconId,
        idString,
        idString,
        false
    )


    /**
     * Short debug label. A synced folder with id 5 titled Work prints ✓F[5: Work]. An unsynced
     * bookmark prints ! and B, then its id and URL inside the brackets.
     */
    override fun toString(): String {
        val synced = if (isSynced) "\u2713" else "!"
        val folder = if (isFolder) "F" else "B"
        val id = id
        val name: String = if (isFolder) title else url
        return "$synced$folder[$id" +
            ": " +
            name +
            "]"
    }


    companion object {
        /**
         * Rows made here are local: a new UUID for both ids and isSynced false.
         */
        fun createLocal(
            parentId: Long,
            folder: Boolean,
            url: String,
            title: String,
            faviconId: Long
        ): BookmarkEntity {
            return BookmarkEntity(parentId, folder, url, title, faviconId)
        }

        fun createLocalBookmark(
            parentId: Long,
            url: String,
            title: String,
            faviconId: Long
        ): BookmarkEntity {
            return BookmarkEntity(parentId, false, url, title, faviconId)
        }

        /**
         * Folders get an empty URL and favicon id 0.
         */
        fun createLocalFolder(parentId: Long, title: String): BookmarkEntity {
            return BookmarkEntity(parentId, true, "", title, 0)
        }
    }
}
