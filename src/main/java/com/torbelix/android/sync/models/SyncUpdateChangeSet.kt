package com.torbelix.android.sync.models

import com.torbelix.android.sync.entities.ISyncy

/**
 * Being a single set of changes reported on an update batch received from sync,
 * SyncUpdateChangeSet is grouped by different types of data that it might contain
 * */
interface SyncUpdateChangeSet {
    /**
     * Returns the map of changes for a provided data type.
     *
     * @param dataTypeId IModel's data type id
     * @return a map of IChanges items
     */
    fun <D : ISyncy> getChanges(dataTypeId: Int): Map<String, IChanges<D>>
}
