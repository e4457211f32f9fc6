package com.torbelix.android.logic.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torbelix.android.pincode.PinUtils

/**
 * Receives screen on/off and user-present events, refreshes the widgets when the screen is turned
 * on or the user is present, and updates the PIN screen-unlock state accordingly.
 */
class PhoneUnlockReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent?) {
    if (intent == null || intent.action == null) {
      return
    }
    // Screen on and user present map to 10, screen off to -10; any other action gives null and
    // leaves the PIN unlock state unchanged.
    val unlockDelta = when (intent.action) {
      Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_ON -> {
        // Widgets are refreshed only when the screen comes on or the user is present.
        AppWidgetManager.updateWidgets(context)
        10
      }
      Intent.ACTION_SCREEN_OFF -> -10
      else -> null
    }
    if (unlockDelta != null) {
      PinUtils.setScreenUnlocked(context, unlockDelta)
    }
  }
}
