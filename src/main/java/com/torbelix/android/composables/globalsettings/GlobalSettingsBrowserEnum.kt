/*
 * Lists the Browser settings entries, each with an icon, a title, an optional navigation target,
 * an event action string and an available flag that defaults to true. subTitle stays null for all
 * six. The last three entries read their availability from other objects, two of them through
 * AppVM.app, so AppVM.app must be ready before the enum is first touched.
 */
package com.torbelix.android.composables.globalsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections
import com.torbelix.android.repo.AppVM
import com.torbelix.android.vault.retrieveMediaVaultManager
import com.torbelix.android.webshield.retrieveWebShieldManager

/**
 * Global Browser settings:
 * * Browsing and Data preferences
 * * Appearance setup
 * * Set browser as default
 * * ...
 */
enum class GlobalSettingsBrowserEnum(@DrawableRes val icon: Int,
                                     @StringRes val title: Int,
                                     val navDirections: NavDirections?,
                                     val eventAction: String,
                                     val available: Boolean = true,
                                     @StringRes val subTitle: Int? = null) {
  SecurityAndDataSettings(R.drawable.ic_security_privacy_center, R.string.settings_security, GlobalSettingsFragmentDirections.actionGlobalsettingsToSecurity(), "secdata"),
  BrowserAppearance(R.drawable.ic_appearance, R.string.settings_browser_appearance, GlobalSettingsFragmentDirections.actionGlobalsettingsToAppearance(), "browser_appearance"),
  /**
   * No NavDirections here, so selecting this entry cannot navigate through the navDirections
   * field.
   */
  DefaultBrowser(R.drawable.ic_check, R.string.bm_set_as_default, null, "default_browser"),
  PasswordManager(R.drawable.ic_password_manager, R.string.pass_manager, GlobalSettingsFragmentDirections.actionGlobalToPasswordManager(), "password_manager", com.torbelix.android.feature.autofill.PasswordManager.available),
  /**
   * Enum constants are created once, when the enum is first used, so this flag is captured at that
   * moment and does not follow later changes in the manager.
   */
  MediaVault(R.drawable.ic_media_vault, R.string.media_vault, GlobalSettingsFragmentDirections.actionGlobalToVault(), "media_vault", retrieveMediaVaultManager(AppVM.app).available),
  WebShield(R.drawable.ic_scan_webshield, R.string.settings_ws, GlobalSettingsFragmentDirections.actionGlobalToWebShield(), "web_shield", retrieveWebShieldManager(AppVM.app).available)
}
