/*
 * Gives the upsell screen a set of navigation actions that each return a NavDirections object for
 * the main navigation graph. Every function in the companion forwards its arguments, in the same
 * order, to the function of the same name on MainNavigationDirections and returns that result
 * unchanged. The only logic here is the defaults on optional parameters, which are filled in
 * before forwarding. Nothing is stored, so the functions can be called in any order.
 */
package com.torbelix.android.fragments.main

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor means the class is never instantiated, so callers reach these actions
 * only through the class name via the companion object.
 */
class UpsellFragmentDirections private constructor() {
  companion object {
    /**
     * The zoneId is forwarded as given, and nothing here checks its value.
     */
    public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    public fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    public fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    /**
     * Every parameter is optional, so a call such as actionGlobalToBrowser(zoneId = 5L) forwards
     * (-1, 5L, -1L, null, null).
     */
    public fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1L,
      tabId: Long = -1L,
      contentData: String? = null,
      searchType: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
        tabId, contentData, searchType)

    /**
     * Only zone is required, and an omitted tab and blockedCount are forwarded as null and 0.
     */
    public fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

    public fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    public fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    public fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    public fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    public fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    public fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    public fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    /**
     * With no argument, the confirmation code is forwarded as null.
     */
    public fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    /**
     * permissionState defaults to false when the caller leaves it out.
     */
    public fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    public fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    public fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    public fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    public fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    public fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    /**
     * requestCode is nullable but has no default, so callers must still pass it, even as null,
     * while reason alone may be omitted.
     */
    public fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    public fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    public fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    /**
     * Only focusAddressbar has a default (false), so the two ids and requestCode must always be
     * supplied.
     */
    public fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
        requestCode, focusAddressbar)

    public fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    public fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    public fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    /**
     * All three parameters default to null, so a call with no arguments forwards three nulls.
     */
    public fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    public fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

    /**
     * zoneId is required while zone is optional, and the two are forwarded independently with no
     * check that they refer to the same zone.
     */
    public fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
  }
}
