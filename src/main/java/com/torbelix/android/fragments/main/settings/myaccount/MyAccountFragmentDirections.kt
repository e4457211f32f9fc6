/*
 * Provides the global navigation actions reachable from the my-account screen as static factory
 * calls. Each function forwards its arguments in the same order to the matching
 * MainNavigationDirections function and returns that NavDirections unchanged, so destinations and
 * argument handling are whatever that object defines. The defaults declared here are what get
 * forwarded when a caller omits an argument. No state is kept, and calls need no order.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor stops instances from being created outside the class, so callers use the
 * companion functions.
 */
class MyAccountFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

    fun actionGlobalToUpsell(
      navSrc: Int,
    ): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)

    /**
     * Only zoneId is required, so actionGlobalToZonesettings(5L) forwards (5L, null, 0).
     */
    fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

    fun actionGlobalToSpeeddialeditor(
      speedDial: SpeedDial? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    fun actionGlobalToDeviceWide(
      permissionState: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()

    fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()

    /**
     * requestCode must be non-null here, unlike in actionGlobalToVault.
     */
    fun actionGlobalToLogin(
      requestCode: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)

    /**
     * All three strings are required and are forwarded as given, with no defaults.
     */
    fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url,
      user, password)

    /**
     * focusAddressbar is the only optional argument and defaults to false.
     */
    fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
      requestCode, focusAddressbar)

    fun actionGlobalToDnsselector(
      dnsId: Long,
      requestCode: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToPrivacyStatistics(
      zoneId: Long,
    ): NavDirections = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    fun actionGlobalToAdblock(
      zoneId: Long,
    ): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)

    /**
     * zone is non-null here but optional in actionGlobalToZonesettings, and blockedCount defaults
     * to 0.
     */
    fun actionGlobalToSecurityscan(
      zone: ZoneModel,
      blockedCount: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    /**
     * All three arguments are nullable and default to null, so actionGlobalToVault() forwards
     * (null, null, null).
     */
    fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    fun actionGlobalToConfirmAccount(
      confirmationCode: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()

    fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()

    fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()

    /**
     * Every argument is optional, so a bare call forwards (-1, -1L, -1L, null, null).
     */
    fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1L,
      tabId: Long = -1L,
      contentData: String? = null,
      searchType: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)

    /**
     * passphraseRequest defaults to false, so actionGlobalToMyAccount() forwards false.
     */
    fun actionGlobalToMyAccount(
      passphraseRequest: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    /**
     * zone is required while tab is nullable with a null default, and blockedCount defaults to 0
     * as in actionGlobalToSecurityscan.
     */
    fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

    fun actionGlobalToBrowservpn(
      zoneId: Long,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    /**
     * requestCode is nullable but has no default, so callers must pass it explicitly, even as
     * null, and only reason defaults to null.
     */
    fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
  }
}
