package com.torbelix.android.logic.system

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.logic.R
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.utils.bitmap.FaviconUtils

/** Helpers for pinning, disabling and reporting the usage of shortcuts. */
object ShortcutUtils {
  /** Builds a shortcut id from the given zone id and URL, if any. */
  @JvmStatic
  fun buildShortcutId(zoneId: Long, url: String?): String {
    // Example: zone 5 with no URL gives "tenta-shortcut/5/home". The URL is encoded so its own
    // slashes stay inside the last segment.
    return "tenta-shortcut/$zoneId/" + if (url.isNullOrBlank()) "home" else Uri.encode(url)
  }

  /** Asks the system to disable all pinned shortcuts associated with the provided zone id. */
  fun disableShortcuts(ctx: Context?, zoneId: Long) {
    try {
      val context = ctx ?: AppVM.app ?: return
      val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
      if (!shortcutManager.isRequestPinShortcutSupported) return
      // Must match the prefix built in buildShortcutId, or this zone's pinned shortcuts are
      // missed.
      val prefix = "tenta-shortcut/$zoneId/"
      val idList = ArrayList<String>()
      shortcutManager.pinnedShortcuts.forEach {
        val id = it.id
        if (id.isNotBlank() && id.startsWith(prefix)) idList.add(id)
      }
      val disablingMessage = { "disabling shortcuts\n" + TentaUtils.arrayToString(idList.toTypedArray(), "\n") }
      shortcutManager.disableShortcuts(idList, context.getString(R.string.snack_shortcut_disabled))
    } catch (e: Exception) {
    }
  }

  /**
   * Asks the system to pin a shortcut to the given zone's home. If a tab with a URL is also
   * provided, the shortcut opens that URL in the zone instead.
   */
  fun pinShortcut(ctx: Context?, zone: ZoneModel?, tab: Tab?) {
    // Any exception is swallowed, so a failed request simply does nothing.
    try {
      val context = ctx ?: AppVM.app ?: return
      zone ?: return
      if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return
      // A null tab has a null URL and counts as home, so when isHome is false the tab is non-null,
      // which the later !! rely on.
      val isHome = tab?.id == 0L || tab?.url.isNullOrBlank()
      val uri = Uri.parse("" +
      LinkManager.current().deeplinkScheme +
         if (isHome) "://home/${zone.id}"
         else "://openurl/${zone.id}/${Uri.encode(tab!!.url)}")
      val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                       Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
      }
      val shortcutLabel = if (isHome) zone.getDisplayName(context, CustomModeManager.available)
                          else tab!!.getDisplayTitle(context)
      // Built the same way as in reportShortcutUsed, so usage reports and disabling reach this
      // shortcut.
      val id = buildShortcutId(zone.id, if (isHome) null else tab!!.url)
      val shortcut = ShortcutInfoCompat.Builder(context, id)
        .setShortLabel(shortcutLabel)
        .setLongLabel(shortcutLabel)
        .setIntent(intent)
        .run {
          // Falls back to the zone preset icon when the tab has no favicon or it can't be loaded.
          setIcon(
              (if (!isHome && tab!!.favicon != null)
                FaviconUtils.get(context, tab.favicon)?.run { IconCompat.createWithBitmap(this) }
              else null)
              ?: IconCompat.createWithResource(context, zone.preset.presetIcon))
        }.build()
      val shortCutIntent = ShortcutManagerCompat.createShortcutResultIntent(context, shortcut)
      val pinned = ShortcutManagerCompat.requestPinShortcut(
          context,
          shortcut,
          PendingIntent.getBroadcast(
              context,
              0,
              shortCutIntent,
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
          ).intentSender
      )
      val pinningMessage = { (if (pinned) "" else "NOT ") + "pinning shortcut '$id' / $zone :: $tab" }
    } catch (e: Exception) {
    }
  }

  /** Reports the given shortcut as used to the system. */
  fun reportShortcutUsed(ctx: Context?, shortcutId: String?) {
    try {
      val context = ctx ?: AppVM.app ?: return
      val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
      if (!shortcutManager.isRequestPinShortcutSupported) return
      shortcutManager.reportShortcutUsed(shortcutId)
    } catch (e: Exception) {
    }
  }

  /** Wrapper for [reportShortcutUsed] that builds the shortcut id from the zone id and URL. */
  fun reportShortcutUsed(ctx: Context?, zoneId: Long, url: String?) {
    // Zone id 0 is treated as invalid, so no id is built or reported.
    if (zoneId == 0L) {
      return
    }
    reportShortcutUsed(ctx, buildShortcutId(zoneId, url))
  }
}
