/*
 * Room DAO over the tentaglobal name-value table. It supplies the raw queries that IPropsDao
 * builds its typed getters on. Writes go through setString, which tries an update before an
 * insert.
 */
package com.torbelix.android.repo.props.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torbelix.android.repo.props.entities.APropsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Global key-value data access object backed by the 'tentaglobal' table.
 */
@Dao
abstract class GlobalPropsDao : IPropsDao {
    companion object {
        const val INSTALLATION_ID = "installation_id"
    }

    @Query("SELECT value from tentaglobal WHERE name = :key")
    abstract override fun getValue(key: String): String?
    @Query("SELECT value from tentaglobal WHERE name = :key")
    abstract override fun loadValue(key: String): Flow<String>
    /**
     * The prefix is bound as the whole LIKE pattern, so callers must supply any wildcard
     * themselves. Only values are returned, not names.
     */
    @Query("SELECT value FROM tentaglobal WHERE name LIKE :prefix")
    abstract override fun getList(prefix: String) : List<String>
    @Query("SELECT * FROM tentaglobal WHERE name IN (:forKeys)")
    abstract override fun getAll(vararg forKeys: String): List<APropsEntity>

    /**
     * updateInternal returns the changed-row count, so 0 means no row has this name. A null key
     * never matches name = :key in SQL, so it always falls through to the insert.
     */
    override fun setString(key: String?, value: String?) {
        // Update first; insert only when no row was changed.
        if (updateInternal(key, value) <= 0) insertInternal(key, value)
    }
    @Transaction
    @Query("UPDATE tentaglobal SET value = :value WHERE name = :key")
    abstract fun updateInternal(key: String?, value: String?): Int
    @Transaction
    @Query("INSERT OR REPLACE INTO tentaglobal(name, value) VALUES(:key, :value)")
    abstract fun insertInternal(key: String?, value: String?)

    @Transaction
    @Query("DELETE from tentaglobal where name = :name")
    abstract override fun delete(name: String?) : Int
}
