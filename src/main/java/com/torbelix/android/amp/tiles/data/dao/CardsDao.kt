/*
 * Room DAO for speed dial cards. Writes target the speed_dial table, and reads come from
 * speeddial_view either as Flows that re-emit on change or as one-shot blocking calls. The favicon
 * queries fit together: find a favicon id for a host from tabs_view, find the speed dial ids for
 * that host that lack an icon, read the icon URL, then write it onto those ids.
 */
package com.torbelix.android.amp.tiles.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.torbelix.android.amp.tiles.data.entity.SpeedDialEntity
import com.torbelix.android.amp.tiles.data.model.SpeedDial

import kotlinx.coroutines.flow.Flow

@Dao
abstract class CardsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract suspend fun insert(entity: SpeedDialEntity?): Long

    /**
     * The null-typed list is accepted at the signature level; rows are matched by primary key.
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(entities: List<SpeedDialEntity?>?)

    @Query("SELECT * FROM speeddial_view")
    abstract fun loadSpeedDials(): Flow<List<SpeedDial>>

    @Query("SELECT * FROM speeddial_view WHERE _id = :id")
    abstract fun loadSpeedDial(id: Long): Flow<SpeedDial?>

    /**
     * Blocking counterpart of loadSpeedDials; it must not run on the main thread.
     */
    @Query("SELECT * FROM speeddial_view")
    abstract fun getSpeedDials(): List<SpeedDial>

    @Query("SELECT * FROM speeddial_view WHERE _id = :id")
    abstract fun getSpeedDial(id: Long): SpeedDial?

    @Query("SELECT COUNT(DISTINCT _id) FROM speed_dial")
    abstract fun count(): Int

    @Query("DELETE from speed_dial WHERE _id = :speedDialId")
    @Transaction
    abstract suspend fun delete(speedDialId: Long)

    /**
     * This is a substring match, so a pageHost of "site.org" also matches "m.site.org". A null
     * favicon_id counts as 0, and the highest id wins.
     */
    @Query("SELECT COALESCE(favicon_id, 0) as fav_id FROM tabs_view WHERE address_url LIKE ('%'||:pageHost||'%') ORDER BY fav_id DESC LIMIT 1")
    abstract fun getFaviconIdInternal(pageHost: String?): Long

    /**
     * Only rows with an impression_url qualify; a row counts as missing an icon when favicon_id is
     * 0 or image_url is null or empty.
     */
    @Query("SELECT _id FROM speed_dial WHERE impression_url IS NOT NULL AND click_url LIKE ('%'||:pageHost||'%') AND (favicon_id = 0 OR image_url IS NULL OR image_url = '')")
    abstract fun getSpeedDialIdsWithMissingFaviconForHost(pageHost: String): LongArray?

    @Query("SELECT icon_url FROM favicons WHERE _id = :faviconId")
    abstract fun getFaviconUrlInternal(faviconId: Long): String?

    @Query("UPDATE speed_dial SET image_url = :faviconUrl, favicon_id = :faviconId WHERE _id IN (:speedDialIds)")
    abstract fun updateSpeedDialFavicon(speedDialIds: LongArray?, faviconUrl: String, faviconId: Long)

    /**
     * Removes at most the rows with _id 2 or 3, and only if their click_url contains that path.
     */
    @Query("DELETE from speed_dial WHERE _id in (2,3) AND click_url LIKE '%tiles.example/amazon%'")
    abstract suspend fun deleteAmazonTile()
}
