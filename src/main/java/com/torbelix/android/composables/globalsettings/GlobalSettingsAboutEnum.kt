/*
 * Lists the entries of the About section, each pairing an icon, a title string, an optional
 * navigation target and an event action string. Neither entry sets subTitle, so both keep the null
 * default.
 */
package com.torbelix.android.composables.globalsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections

/**
 * Global About items:
 * * About the browser
 * * Help & Feedback
 */
enum class GlobalSettingsAboutEnum(
  @DrawableRes val icon: Int,
  @StringRes val title: Int,
  val navDirections: NavDirections?,
  val eventAction: String,
  @StringRes val subTitle: Int? = null) {
  AboutAvastSecureBrowser(R.drawable.ic_info_outline,
                          R.string.settings_about,
                          GlobalSettingsFragmentDirections.actionGlobalsettingsToAbout(),
                          "about_browser"),
  /**
   * NavDirections is null here, so opening this entry cannot rely on the navDirections field.
   */
  HelpAndFeedback(R.drawable.ic_help_outline,
                  R.string.settings_feedback,
                  null,
                  "help_and_feedback")
}
