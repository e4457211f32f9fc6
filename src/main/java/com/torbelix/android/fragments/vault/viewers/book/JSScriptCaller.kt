/*
 * Runs JavaScript command strings in an XWalkView. create logs and returns a NewCaller, which logs
 * each command at verbose level and then evaluates it in the view. The private constructor means
 * only the nested subclass can extend it.
 */
package com.torbelix.android.fragments.vault.viewers.book

import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.refactor.XWalkView

internal abstract class JSScriptCaller private constructor(
  internal val view: XWalkView,
) {
  internal abstract fun call(command: String?)

  class NewCaller(view: XWalkView) : JSScriptCaller(view) {
    override fun call(command: String?) {
      Logger.READER.v { "%1\$s".format(command) }
      // The null callback means any value the script returns is discarded.
      view.evaluateJavascript(command, null)
    }
  }

  companion object {
    fun create(view: XWalkView): JSScriptCaller {
      Logger.READER.i { "instantiating js caller" }
      val caller = NewCaller(view)
      return caller
    }
  }
}
