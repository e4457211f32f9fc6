/*
 * Room entity storing global name/value properties in the tentaglobal table, where the unique
 * index on name keeps one row per key.
 */
package com.torbelix.android.repo.props.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
  tableName = "tentaglobal",
  indices = [Index(value = ["name"], unique = true)],
  inheritSuperIndices = true)
class GlobalPropsEntity(id: Long, name: String, value: String?)
  : APropsEntity(id, name, value) {
  companion object {
    const val GPROP_LAST_ACTIVE_ZONE           = "zone.last.active"
  }
}
