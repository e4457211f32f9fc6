/*
 * Callback extending MetaFsCallback that exposes an optional byte array as data.
 */
package com.torbelix.android.metafs.callback

interface MetaFsWriteCallback : MetaFsCallback {
    val data: ByteArray?
}
