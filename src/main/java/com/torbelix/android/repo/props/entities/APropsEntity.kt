package com.torbelix.android.repo.props.entities

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * One name-value row of a props table (tentaglobal, preference, vpn). The tables differ only in
 * name; queries over any of them read rows back as this class.
 */
open class APropsEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "value")
    var value: String?
)
