package com.torbelix.android.metafs.callback

import com.torbelix.android.metafs.IMetaFsService

/**
 * Callback that runs its own operations on the given service.
 */
interface MetaFsBatchCallback : MetaFsCallback {
    /**
     * Performs the batch of operations and returns an error code.
     *
     * @param service to use
     * @return error code
     */
    fun doBatch(service: IMetaFsService): Int
}
