package com.torbelix.android.sync.models

import androidx.room.Embedded
import androidx.room.Ignore
import com.torbelix.android.sync.entities.SyncEncryptedEntity
import com.torbelix.android.sync.entities.ZoneHistoryEntity
import com.torbelix.android.sync.repo.SyncDataTypes

/**
 * IChanges implementation used for history synchronization.
 *
 * @property data: history entry to synchronize
 * @property entity: data of sync entity
 * */
class SyncingHistoryChange(@field:Embedded override val data: ZoneHistoryEntity) : IChanges<ZoneHistoryEntity> {
    /**
     * Room fills only data; entity stays null unless the secondary constructor sets it.
     */
    @Ignore override var entity: SyncEncryptedEntity? = null
    /**
     * Always NEW_ENTRY, so history changes never report updates or deletions, and compareTo
     * returns 0 between any two of them.
     */
    @Ignore @IChanges.ChangeType override val state: Byte = IChanges.NEW_ENTRY
    // typed URLs data type id
    @field:Ignore override val dataTypeId: Int = SyncDataTypes.SYNC_DATATYPE_HISTORY

    /**
     * Constructor for SyncingHistoryChange bound to an existing sync entity
     */
    @Ignore
    constructor(entity: SyncEncryptedEntity, data: ZoneHistoryEntity) : this(data) {
        this.entity = entity
    }

    /**
     * Implements toString
     * @return a readable representation of this object instance
     */
    override fun toString(): String {
        return String.format(IChanges.FORMAT, "CHH", state, data, entity)
    }

    /**
     * Performs comparison between two IChanges items
     * @param other other IChanges to compare to
     * @return -1 if other is null, otherwise the comparison of both states
     */
    override fun compareTo(other: IChanges<ZoneHistoryEntity>?): Int {
        return if (other == null) -1 else state.compareTo(other.state)
    }
}
