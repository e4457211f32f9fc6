/*
 * Room data access for the vpn table of name/value properties. Writes go through setString, which
 * tries an UPDATE and falls back to an insert. Reads return a single value, the rows for a set of
 * names, the values under a dotted prefix, or a Flow that emits again when the table changes.
 */
package com.torbelix.android.repo.props.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torbelix.android.repo.props.entities.APropsEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class VpnPropsDao: IPropsDao {
  @Transaction
  @Query("DELETE from vpn where name = :name")
  abstract override fun delete(name: String?): Int

  // Update first; insert only when no row was changed
  override fun setString(key: String?, value: String?) {
    // updateInternal returns the count of changed rows, which is at most one because name has a
    // unique index. With zero, the key is missing, and insertInternal's INSERT OR REPLACE adds it.
    if(updateInternal(key, value)<=0) insertInternal(key, value)
  }

  @Transaction
  @Query("UPDATE vpn SET value = :value WHERE name = :key")
  abstract fun updateInternal(key: String?, value: String?): Int

  @Transaction
  @Query("INSERT OR REPLACE INTO vpn(name, value) VALUES(:key, :value)")
  abstract fun insertInternal(key: String?, value: String?)

  @Query("SELECT * FROM vpn WHERE name IN (:forKeys)")
  abstract override fun getAll(vararg forKeys: String): List<APropsEntity>

  /**
   * For prefix "dns" the pattern is "dns.%", which matches "dns.1" but not "dns" or "dnsx". LIKE
   * also reads any % or _ inside the prefix as a wildcard.
   */
  @Query("SELECT value FROM vpn WHERE name LIKE (:prefix||'.%')")
  abstract override fun getList(prefix: String): List<String>

  /**
   * Returns null both when no row has this name and when the row's value is null.
   */
  @Query("SELECT value from vpn WHERE name = :key;")
  abstract override fun getValue(key: String): String?

  @Query("SELECT value from vpn WHERE name = :key;")
  abstract override fun loadValue(key: String): Flow<String?>
}
