/*
 * Contract for database debugging hooks; ON is a compile-time false constant that can gate them.
 */
package com.torbelix.android.repo

import java.util.concurrent.Future

interface DbDebug {

  fun setupForDebug()

  fun peek()

  fun debugDump(sql: String): Future<String>?

  companion object {
    const val ON = false
  }
}
