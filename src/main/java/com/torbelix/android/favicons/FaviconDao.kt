/*
 * Room data access for the favicons table: lookup by icon URL, two update forms and a replacing
 * insert.
 */
package com.torbelix.android.favicons

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.Date

@Dao
abstract class FaviconDao {


    /**
     * Returns null when no row matches; the unique icon_url index allows at most one match.
     */
    @Query("SELECT * FROM favicons WHERE icon_url = :iconUrl")
    abstract fun getFaviconForUrl(iconUrl: String?): FaviconEntity?

    @Query("UPDATE OR REPLACE favicons SET file_name = :fileName, icon_url = :iconUrl, last_update = :now WHERE _id = :faviconId")
    abstract suspend fun updateFavicon(faviconId: Long, iconUrl: String, fileName: String, now: Long)

    @Query("UPDATE favicons SET file_name = :fileName, last_update = :lastUpdate WHERE _id = :id")
    abstract fun updateFavicon(id: Long, fileName: String?, lastUpdate: Date?)

    /**
     * REPLACE drops any row that clashes on id or icon_url, then inserts; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(favicon: FaviconEntity?): Long

}
