package com.torbelix.android.metafs.callback

import java.io.IOException

/**
 * Callback notified when a MetaFS operation is done.
 */
fun interface MetaFsCallback {
    /**
     * Zero means OK; AMetaFsHelper.getErrorName names the codes.
     */
    @Throws(IOException::class)
    fun onDone(errorCode: Int)
}
