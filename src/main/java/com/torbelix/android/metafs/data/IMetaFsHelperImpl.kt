package com.torbelix.android.metafs.data

import android.content.Context
import com.torbelix.android.metafs.MetaFsModule
import com.torbelix.android.metafs.util.retrieveMetaFsManager

/**
 * Base [IMetaFsHelper] that resolves the key of its database.
 */
abstract class IMetaFsHelperImpl : IMetaFsHelper {
    /**
     * Looks up the key with MetaFsModule's context and throws if dbName is null.
     */
    fun getKey(context: Context): String =
        retrieveMetaFsManager().getMetaFsKey(
            MetaFsModule.context,
            dbName!!
        )
}
