/*
 * Exposes the navigation actions reachable from the location selector screen as factory functions,
 * each returning a NavDirections. Every function forwards its arguments unchanged to the function
 * of the same name on MainNavigationDirections, so no destinations or argument checks are added
 * here. A caller takes a direction from here and hands it to a navigation controller. Default
 * parameter values are supplied at this layer. Because there is no @JvmOverloads, Java callers
 * cannot use those defaults and must pass every argument.
 */
package com.torbelix.android.fragments.main

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor with a companion object makes this a holder of static-style factories,
 * and it is never instantiated.
 */
class LocationSelectorFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    /**
     * Only focusAddressbar has a default (false), so the other three arguments must always be
     * supplied.
     */
    fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(
        searchengineId,
        zoneId, requestCode, focusAddressbar)

    /**
     * Only zone is required, so a call with zone alone forwards tab = null and blockedCount = 0.
     */
    fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0):
        NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

    fun actionGlobalToConfirmAccount(confirmationCode: String? = null):
        NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections =
        MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    /**
     * zoneId is passed alongside an optional zone object; with the defaults,
     * actionGlobalToZonesettings(5L) forwards (5, null, 0).
     */
    fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0):
        NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)

    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    /**
     * Every parameter has a default, so actionGlobalToBrowser() forwards (-1, -1L, -1L, null,
     * null), and callers override only the values they need.
     */
    fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1L,
      tabId: Long = -1L,
      contentData: String? = null,
      searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
        tabId, contentData, searchType)

    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    /**
     * All three arguments are nullable and default to null, so a bare call forwards three nulls.
     */
    fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()

    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    /**
     * requestCode is nullable but has no default, so callers must pass it explicitly, even when it
     * is null. Arguments are forwarded by name, so reordering the parameters here leaves the
     * mapping unchanged.
     */
    fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action = action,
        requestCode = requestCode, reason = reason)
  }
}
