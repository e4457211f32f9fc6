/*
 * Room database holding the global, preference and VPN property tables. It has one abstract
 * accessor per DAO, and Room implements these accessors.
 */
package com.torbelix.android.repo.props

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.torbelix.android.repo.DateConverter
import com.torbelix.android.repo.props.dao.GlobalPropsDao
import com.torbelix.android.repo.props.dao.PrefPropsDao
import com.torbelix.android.repo.props.dao.VpnPropsDao
import com.torbelix.android.repo.props.entities.GlobalPropsEntity
import com.torbelix.android.repo.props.entities.PreferencePropsEntity
import com.torbelix.android.repo.props.entities.VpnPropsEntity

/**
 * Any schema change to these entities needs a version bump with a migration, or Room fails when it
 * opens the database.
 */
@Database(
    entities = [
        GlobalPropsEntity::class,
        PreferencePropsEntity::class,
        VpnPropsEntity::class
    ],
    version = 6, exportSchema = true
)
/**
 * DateConverter applies to every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class)
abstract class PropsDatabase: RoomDatabase() {

    // Dao Accessors
    abstract fun global(): GlobalPropsDao

    abstract fun pref(): PrefPropsDao

    abstract fun vpn(): VpnPropsDao

}
