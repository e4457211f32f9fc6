/*
 * Returns null for every index after reading items[index], which throws when the index is out of
 * range.
 */
package com.torbelix.android.composables.spc.securityscan

import com.torbelix.android.vault.fileinfo.FileInfo

internal class InfectedFilesItemKey(private val items: List<FileInfo>) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}
