package com.torbelix.android.metafs.callback

import java.io.Serializable

/**
 * Meta Fs callback that exposes a result value.
 */
abstract class MetaFsResultCallback<T : Serializable?> : MetaFsCallback {
    /**
     * Result-bearing overload; the single-argument onDone below does nothing here.
     */
    abstract fun onDone(errorCode: Int, result: T? = null)
    override fun onDone(errorCode: Int) {
    }
}
