/*
 * Builds a log text only when invoked, with the operation type and both list sizes; a null second
 * list counts as 0, giving "<type> finished: 3 | 0".
 */
package com.torbelix.android.fragments.vault

import com.torbelix.android.fragments.vault.utils.PendingOperationHandler
import com.torbelix.android.metafs.util.MetaFsFileArgs

private class PendingOperationFinishedMessage(val type: PendingOperationHandler.OperationType,
                                              val list: List<MetaFsFileArgs>,
                                              val otherList: List<MetaFsFileArgs>?) : () -> Any {

    override fun invoke() = "$type finished: ${list.size} | ${otherList?.size ?: 0}"
}
