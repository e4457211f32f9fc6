package com.torbelix.android.repo.props.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torbelix.android.repo.props.entities.APropsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access layer for name-value data in 'preference' table.
 *
 * All data needs to be set and read as String type. See [IPropsDao] and [get].
 */
@Dao
abstract class PrefPropsDao : IPropsDao {
    @Query("SELECT value from preference WHERE name = :key;")
    abstract override fun getValue(key: String): String?

    @Query("SELECT value from preference WHERE name = :key;")
    abstract override fun loadValue(key: String): Flow<String?>

    // Returns the names under "prefix." with the prefix and its delimiter stripped
    @Query("SELECT SUBSTR(name, LENGTH(:prefix)+2) FROM preference WHERE name LIKE (:prefix||'.%')")
    abstract override fun getList(prefix: String): List<String?>

    @Query("SELECT * FROM preference WHERE name IN (:forKeys)")
    abstract override fun getAll(vararg forKeys: String): List<APropsEntity>

    /**
     * Same update-then-insert order as the global table, so an existing name keeps its row.
     */
    override fun setString(key: String?, value: String?) {
        if (updateInternal(key, value) <= 0) insertInternal(key, value)
    }
    @Transaction
    @Query("UPDATE preference SET value = :value WHERE name = :key")
    abstract fun updateInternal(key: String?, value: String?): Int
    @Transaction
    @Query("INSERT OR REPLACE INTO preference(name, value) VALUES(:key, :value)")
    abstract fun insertInternal(key: String?, value: String?)

    @Transaction
    @Query("DELETE from preference where name = :name")
    abstract override fun delete(name: String?) : Int

    @Transaction
    @Query("DELETE from preference where name IN (:names)")
    abstract fun deleteList(names: List<String?>?) : Int

    /**
     * Removes only "prefix.*" names, not a row named exactly prefix. Any '_' or '%' inside prefix
     * still acts as a LIKE wildcard.
     */
    @Transaction
    @Query("DELETE FROM preference WHERE name LIKE (:prefix||'.%')")
    abstract fun deleteListSync(prefix: String?) : Int
}
