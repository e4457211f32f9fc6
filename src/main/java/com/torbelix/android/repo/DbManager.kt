/*
 * Contract for managing a database: re-keying or reloading with a RepoKeyProvider, renaming files,
 * and resetting.
 */
package com.torbelix.android.repo

import java.io.File
import java.io.IOException

interface DbManager {

  fun changeEncryptionKey(keyProvider: RepoKeyProvider)

  /**
   * Both paths are nullable, and the rename may throw IOException.
   */
  @Throws(IOException::class)
  fun rename(source: File?, dest: File?)

  fun reset()

  fun reload(keyProvider: RepoKeyProvider)
}
