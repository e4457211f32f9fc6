/*
 * Stores string values by name in the legacydata table. Reads are offered as a Flow, LiveData or a
 * direct lookup, and writes try an UPDATE first, falling back to an INSERT.
 */
package com.torbelix.android.legacy.repo

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LegacyDao {
    @Query("SELECT value from legacydata WHERE name = :key")
    abstract fun loadValueIntoFlow(key: String): Flow<String?>

    @Query("SELECT value from legacydata WHERE name = :key")
    abstract fun loadValue(key: String): LiveData<String>

    @Query("SELECT value from legacydata WHERE name = :key")
    abstract fun getValue(key: String): String?

    fun getString(key: String, defaultValue: String?): String? {
        return getValue(key) ?: defaultValue
    }

    /**
     * Values are stored as their toString(), and a null stays null, so getString cannot tell a
     * stored null from an absent name.
     */
    fun <T> set(key: String, value: T?) {
        val nonNullValue = value?.toString()
        setString(key, nonNullValue)
    }

    fun setString(key: String?, value: String?) {
        // Zero rows updated means the name is absent, so a row is inserted.
        val rowsAffected = updateInternal(key, value)
        if (rowsAffected <= 0) {
            insertInternal(key, value)
        }
    }

    @Query("INSERT OR REPLACE INTO legacydata(name, value) VALUES(:key, :value)")
    @Transaction
    abstract fun insertInternal(key: String?, value: String?)

    @Query("UPDATE legacydata SET value = :value WHERE name = :key")
    @Transaction
    abstract fun updateInternal(key: String?, value: String?): Int

    @Query("DELETE from legacydata where name = :name")
    @Transaction
    abstract fun delete(name: String?): Int
}
