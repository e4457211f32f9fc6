/*
 * Describes the single Account settings entry: its subtitle and navigation target come from the
 * constructor, while its icon, title and event action are fixed in the body.
 */
package com.torbelix.android.composables.globalsettings

import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections

/**
 * Global Account settings:
 * * My account
 */
enum class GlobalSettingsAccountEnum(@StringRes val subTitle: Int?, val navDirections: NavDirections?) {
  MyAccount(R.string.settings_my_account_desc, GlobalSettingsFragmentDirections.actionGlobalToMyAccount());

  val icon: Int = R.drawable.ic_account_profile
  val title: Int = R.string.settings_my_account
  val eventAction: String = "myaccount"
}
