/*
 * Turns an (index, item) content lambda into one that takes only an index by looking up
 * items[index]; an index out of range throws.
 */
package com.torbelix.android.composables.spc.securityscan

import com.torbelix.android.vault.fileinfo.FileInfo

internal class InfectedFilesItemContent(
  val itemContent: (index: Int, item: FileInfo) -> Any,
  private val items: List<FileInfo>,
) : (Int) -> Any {

  override operator fun invoke(index: Int): Any = itemContent(index, items[index])
}
