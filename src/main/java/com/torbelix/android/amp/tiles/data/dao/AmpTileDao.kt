/*
 * Room DAO for the amp_tile table. Inserts replace on conflict, and getAll streams amp_tile_view
 * as a Flow that re-emits whenever the underlying tables change. Updates locate a row by name and
 * rewrite its _id and three URLs, and deactivate clears the active flag for one _id.
 */
package com.torbelix.android.amp.tiles.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.torbelix.android.amp.tiles.data.entity.AmpTileEntity
import com.torbelix.android.amp.tiles.data.model.AmpTileView

import kotlinx.coroutines.flow.Flow

@Dao
abstract class AmpTileDao {

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: AmpTileEntity?): Long

    @Query("SELECT * FROM amp_tile_view")
    abstract fun getAll(): Flow<List<AmpTileView>>

    /**
     * Blocking rather than suspend, so callers must run it off the main thread.
     */
    @Query("SELECT COUNT(*) FROM amp_tile")
    abstract fun count(): Int

    /**
     * Returns the number of rows changed, which is 0 when no row has that name.
     */
    @Query("UPDATE amp_tile SET _id = :id, click_url = :clickUrl, image_url = :imageUrl, impression_url = :impressionUrl WHERE name = :name")
    @Transaction
    abstract suspend fun update(id: Long, name: String, clickUrl: String, imageUrl: String, impressionUrl: String): Int

    /**
     * Gives 0 for a null entity; a failure or cancellation of the update reaches the caller.
     */
    suspend fun update(entity: AmpTileEntity?): Int {
        return if (entity == null) {
            0
        } else {
            update(entity.id, entity.name, entity.clickUrl, entity.imageUrl, entity.impressionUrl)
        }
    }

    @Transaction
    @Query("UPDATE amp_tile SET active = 0 WHERE _id = :speedDialId")
    abstract suspend fun deactivate(speedDialId: Long)

}
