/*
 * Implements LocaleCenter.Callback so that each reported locale change calls ensureChannels with
 * the Context stored at construction.
 */
package app.jobs

import android.content.Context
import com.torbelix.android.jobs.BrowserNotification
import com.torbelix.android.jobs.ensureChannels
import com.torbelix.android.utils.LocaleCenter

internal class NotificationLocaleCallback : LocaleCenter.Callback {
  /**
   * Kept for the object's lifetime so later locale callbacks can pass it to ensureChannels.
   */
  private val context: Context
  private val companion: BrowserNotification.Companion
  constructor(companion: BrowserNotification.Companion, context: Context){
    this.context = context
    this.companion = companion
  }

  override fun onLocaleChanged() {
    ensureChannels(context)
  }
}
