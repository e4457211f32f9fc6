/*
 * Pairs an encrypted sync entity with its Nigori row as one change, which Room joins from the
 * entity's _id to the row's entity_id. The primary constructor is hidden from Room with @Ignore,
 * and the secondary one builds a change with a null entity. Each instance reports the Nigori data
 * type and state 0.
 */
package com.torbelix.android.sync.models

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

import com.torbelix.android.sync.entities.SyncEncryptedEntity
import com.torbelix.android.sync.entities.SyncNigoriEntity
import com.torbelix.android.sync.repo.SyncDataTypes

class SyncingNigoriChange @Ignore internal constructor(
    @Embedded override var entity: SyncEncryptedEntity?,
    @androidx.room.Relation(
        entity = SyncNigoriEntity::class, parentColumn = "_id", entityColumn = "entity_id"
    )
    override var data: SyncNigoriEntity,

    ) : IChanges<SyncNigoriEntity> {

    constructor(data: SyncNigoriEntity) : this(null, data)


    /**
     * Each field is padded or cut to a fixed width (5, 2, 60 and 60 characters), so logged changes
     * line up in columns.
     */
    override fun toString(): String = "%1\$5.5s %2\$2.2s[%3\$-60.60s :: %4\$-60.60s]"
        .format("CHN", state, data, entity)


    @Ignore
    override val dataTypeId = SyncDataTypes.SYNC_DATATYPE_NIGORI

    @Ignore
    override val state: Byte = 0


    /**
     * A null other returns -1, so this change sorts first. Against another instance of this class
     * the result is 0, since both states are 0.
     */
    override fun compareTo(other: IChanges<SyncNigoriEntity>?): Int {
        if (other == null) {
            return -1
        }

        return this.state.compareTo(other.state)
    }

}
