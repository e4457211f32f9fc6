/*
 * Defines the single developer settings entry, which navigates to the developers screen. Its icon
 * and title are fixed in the body, and subTitle is always null.
 */
package com.torbelix.android.composables.globalsettings

import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections

enum class GlobalSettingsDevEnum(val navDirections: NavDirections?) {
  DeveloperSettings(GlobalSettingsFragmentDirections.actionGlobalsettingsToDevelopers());

  val icon: Int = R.drawable.ic_developer_settings
  val title: Int = R.string.settings_developer
  @StringRes val subTitle: Int? = null
}
