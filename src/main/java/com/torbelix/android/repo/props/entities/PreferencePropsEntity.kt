/*
 * Room entity storing preference name/value properties in the preference table, where the unique
 * index on name allows one row per key.
 */
package com.torbelix.android.repo.props.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
  tableName = "preference",
  indices = [Index(value = ["name"], unique = true)],
  inheritSuperIndices = true)
class PreferencePropsEntity(id: Long, name: String, value: String?)
  : APropsEntity(id, name, value)
