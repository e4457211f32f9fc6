/*
 * Holds the state of one file-system operation: a fixed id, descriptor and callback, plus status,
 * progress, result and cancel or pause handles that other code updates while it runs. Status
 * starts as AWAITING, and getForErrorCode turns a numeric result code into a status.
 */
package com.torbelix.android.metafs.operation

import android.annotation.SuppressLint
import com.squareup.wire.internal.newMutableMap
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.util.MiscUtils
import com.torbelix.android.repo.data.IMetaFsOperation.Status
import com.torbelix.fs.ACancellable
import java.io.Serializable

class MetaFsOperation(
    val id: Long,
    val descriptor: MetaFsOperationDescriptor,
    val callback: MetaFsCallback?,
    private val startId: Int
) {
    var status: Status = Status.AWAITING
    var notificationId: Int? = null
    var progress: Serializable? = null
    var result: Serializable? = null
    var cancellable: ACancellable? = null
    var controller: MetaFsOperationController? = null
    var progressUpdateTime: Long = 0

    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        // Descriptor args go in first, so a startId or progress key among them is overwritten by
        // the live values put after it.
        val map = newMutableMap<String, Any?>()
        map.putAll(MiscUtils.bundleToMap(descriptor.args))
        map.put("startId", startId)
        map.put("progress", progress)
        val extra = MiscUtils.toString(map)
        return "Op[#$id ${descriptor.type} $status $extra]"
    }

    companion object {
        /**
         * Example: 0 and -201 both give SUCCEEDED, -200 gives CANCELLED, ERR_OP_PAUSED gives
         * PAUSED, and any other code gives FAILED.
         */
        fun getForErrorCode(errorCode: Int): Status = when {
            errorCode == 0 || errorCode == -201 -> Status.SUCCEEDED
            errorCode == -200 -> Status.CANCELLED
            errorCode == AMetaFsHelper.ERR_OP_PAUSED -> Status.PAUSED
            else -> Status.FAILED
        }
    }
}
