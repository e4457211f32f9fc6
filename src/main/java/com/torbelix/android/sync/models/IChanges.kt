package com.torbelix.android.sync.models

import androidx.annotation.IntDef
import com.torbelix.android.sync.entities.ISyncy
import com.torbelix.android.sync.entities.SyncEncryptedEntity
import kotlin.annotation.AnnotationRetention

/**
 * This interface exposes changes received from sync and formatted internally
 * into an easily mappable structure.
 * */
interface IChanges<D : ISyncy> : Comparable<IChanges<D>?> {

    /** @return associated sync entity, if any. */
    val entity: SyncEncryptedEntity?

    /** @return local mapped data, if any. */
    val data: D?

    /** @return associated data type id */
    val dataTypeId: Int

    @ChangeType
    val state: Byte

    /**
     * IntDef takes Int values, so the Byte constants are widened; NEW (-1) < UPDATED (0) < DELETED
     * (1) is the order compareTo sorts by.
     */
    @IntDef(DELETED_ENTRY.toInt(), UPDATED_ENTRY.toInt(), NEW_ENTRY.toInt())
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChangeType

    companion object {
        const val DELETED_ENTRY: Byte = 1
        const val UPDATED_ENTRY: Byte = 0
        const val NEW_ENTRY: Byte = -1
        /**
         * Tag is cut to 5 chars and state to 2; data and entity are each padded or cut to 60.
         */
        const val FORMAT = "%1\$5.5s %2\$2.2s[%3\$-60.60s :: %4\$-60.60s]"
    }
}
