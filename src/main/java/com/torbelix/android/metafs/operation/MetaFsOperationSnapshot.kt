/*
 * Copies the id, descriptor, status, progress and result of a MetaFsOperation into a Parcelable
 * value, leaving out its callback, controller and cancellable handles.
 */
package com.torbelix.android.metafs.operation

import android.os.Parcelable
import com.torbelix.android.repo.data.IMetaFsOperation.Status
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class MetaFsOperationSnapshot(
    val id: Long,
    val descriptor: MetaFsOperationDescriptor?,
    val status: Status?,
    val progress: Serializable?,
    val result: Serializable?
) : Parcelable {
    constructor(operation: MetaFsOperation) :
            this(operation.id, operation.descriptor, operation.status,
                operation.progress, operation.result)
}
