/*
 * Stores a pending vault file operation in the shared navigation state so later screens can read
 * it back. initialize writes four entries: the operation type, the source path, a picker message
 * and the selected files. close writes null to the same four keys, and the properties read them
 * back. The key strings must stay identical across all three places.
 */
package com.torbelix.android.fragments.vault

import android.content.Context
import com.torbelix.android.R
import com.torbelix.android.fragments.vault.utils.PendingOperationHandler
import com.torbelix.android.navigation.NavSharedState
import com.torbelix.android.vault.fileinfo.FileInfo

class FileOperation(private val context: Context, private val sharedState: NavSharedState) {

  fun initialize(operationType: PendingOperationHandler.OperationType, path: String, fileList: List<FileInfo>) {
    // For the four listed types, the file count picks the plural form and also fills the message.
    // For example, COPY with 3 files calls getQuantityString(mv_copy_picker_message, 3, 3). Any
    // other type gets the one generic pick message.
    val message: String = when (operationType) {
      PendingOperationHandler.OperationType.COPY -> context.resources.getQuantityString(R.plurals.mv_copy_picker_message, fileList.size, fileList.size)
      PendingOperationHandler.OperationType.MOVE -> context.resources.getQuantityString(R.plurals.mv_move_picker_message, fileList.size, fileList.size)
      PendingOperationHandler.OperationType.ENCRYPT -> context.resources.getQuantityString(R.plurals.mv_encrypt_picker_message, fileList.size, fileList.size)
      PendingOperationHandler.OperationType.DECRYPT -> context.resources.getQuantityString(R.plurals.mv_decrypt_picker_message, fileList.size, fileList.size)
      else -> context.resources.getString(R.string.mv_pick_picker_message)
    }
    sharedState.set("key.vault.file.operation", operationType)
    sharedState.set("key.vault.file.operation.source", path)
    sharedState.set("key.vault.file.operation.message", message)
    sharedState.set("key.vault.selected.files", fileList)
  }

  /**
   * This clears every entry that initialize set, so a later operation does not inherit a stale
   * source, message or file list.
   */
  fun close() {
    sharedState.set("key.vault.file.operation", null)
    sharedState.set("key.vault.file.operation.source", null)
    sharedState.set("key.vault.file.operation.message", null)
    sharedState.set("key.vault.selected.files", null)
  }

  val type: PendingOperationHandler.OperationType?
    get() = sharedState.get("key.vault.file.operation")
  val message: String?
    get() = sharedState.get("key.vault.file.operation.message")
  val sourcePath: String?
    get() = sharedState.get("key.vault.file.operation.source")
  /**
   * The non-null assertion makes this throw a NullPointerException if it is read before initialize
   * or after close. The other three properties return null in that case instead.
   */
  val fileList: List<FileInfo>
    get() = sharedState.get<List<FileInfo>>("key.vault.selected.files")!!

  companion object
}
