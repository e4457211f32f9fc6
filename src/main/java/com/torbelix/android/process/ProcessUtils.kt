/*
 * Reads the process name from Chromium's ContextUtils and treats a name without a colon as the
 * main process.
 */
package com.torbelix.android.process

import com.avast.android.utils.app.IsAppProcess
import com.avast.android.utils.app.ProcessName
import org.chromium.base.ContextUtils

object ProcessUtils {
  val processName: String
    @ProcessName
    get() = ContextUtils.getProcessName()

  @IsAppProcess
  fun isBrowserProcess() : Boolean {
    // Android names secondary processes "package:suffix", so "com.x:sandbox" gives false and
    // "com.x" gives true.
    return !processName.contains(":")
  }
}
