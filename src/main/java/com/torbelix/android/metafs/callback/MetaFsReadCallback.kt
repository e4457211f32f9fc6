/*
 * Read callback: onStart receives a length and onData receives byte arrays.
 */
package com.torbelix.android.metafs.callback

interface MetaFsReadCallback : MetaFsCallback {
    fun onStart(length: Int)

    fun onData(data: ByteArray)
}
