/*
 * Collects the global navigation actions reachable from the feedback destination. Each one is a
 * companion function that forwards its arguments unchanged to the matching
 * MainNavigationDirections function and returns the resulting NavDirections, ready for a
 * NavController. The class holds no state. Defaults declared here are always passed on explicitly,
 * so they, not any defaults in MainNavigationDirections, decide what the destination receives.
 */
package com.torbelix.android.fragments.main

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * Every member lives in the companion object, so a call such as
 * FeedbackFragmentDirections.actionGlobalToRewards() needs no instance.
 */
class FeedbackFragmentDirections {
  companion object {
    /**
     * @param permissionState defValue: false
     */
    fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

    fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    /**
     * All three vault arguments default to null and are forwarded in the order path, requestCode,
     * pickerMessage. Reordering them here would still compile and would swap String values at the
     * destination.
     */
    fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    /**
     * url, user and password are all required Strings, so the positional order must match
     * MainNavigationDirections exactly.
     */
    fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    /**
     * zoneId and folderId are both Long, so swapping them compiles but hands the bookmarks
     * destination the wrong ids.
     */
    fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId,
        title)

    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    /**
     * With no arguments the browser action passes -1 for openAfterOnboarding, zoneId and tabId and
     * null for contentData and searchType. For example, actionGlobalToBrowser(zoneId = 3) forwards
     * (-1, 3, -1, null, null).
     */
    fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1,
      tabId: Long = -1,
      contentData: String? = null,
      searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
        tabId, contentData, searchType)

    fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    /**
     * @param passphraseRequest defValue: false
     */
    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    /**
     * requestCode is nullable but has no default, so callers must pass it, even as null. Only
     * reason defaults to null.
     */
    fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    /**
     * @param confirmationCode defValue: null
     */
    fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    /**
     * focusAddressbar is the only optional argument and is forwarded as false unless it is given.
     */
    fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
        zoneId, requestCode, focusAddressbar)

    /**
     * zone defaults to null and focusedItemId to 0, so only zoneId is required.
     */
    fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)

    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    /**
     * Unlike the zone settings action, the security scan requires a non-null ZoneModel.
     * blockedCount defaults to 0.
     */
    fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    fun actionGlobalToDnsselector(
      dnsId: Long,
      requestCode: String
    ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    /**
     * zone is required, tab may be null and blockedCount defaults to 0, and all three are
     * forwarded in that order.
     */
    fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

    /**
     * Argument-free actions such as this one return whatever MainNavigationDirections builds, with
     * nothing added here.
     */
    fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()
  }
}
