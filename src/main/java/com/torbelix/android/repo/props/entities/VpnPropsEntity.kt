/*
 * Room entity for VPN name/value properties in the vpn table, which VpnPropsDao queries; name is
 * unique.
 */
package com.torbelix.android.repo.props.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
  tableName = "vpn",
  indices = [Index(value = ["name"], unique = true)],
  inheritSuperIndices = true)
class VpnPropsEntity(id: Long, name: String, value: String?)
  : APropsEntity(id, name, value)
