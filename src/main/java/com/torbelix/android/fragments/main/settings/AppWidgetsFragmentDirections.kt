/*
 * Exposes, for the app-widgets settings screen, factory functions that each return the
 * NavDirections built by the same-named function on MainNavigationDirections. Every argument is
 * passed through unchanged, and no state is kept. Callers hand the result to a navigation
 * controller. All arguments are forwarded explicitly, so when a caller omits one, the default
 * declared in this file is what gets sent, not any default MainNavigationDirections may declare.
 */
package com.torbelix.android.fragments.main.settings

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor prevents instances, so the companion functions are the only way to use
 * the class.
 */
class AppWidgetsFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    public fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    /**
     * None of the three bookmark arguments has a default, so callers must always supply a folder
     * id and a title along with the zone.
     */
    public fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId,
        title)

    /**
     * Every argument has a default. For example, actionGlobalToBrowser(zoneId = 5L) forwards (-1,
     * 5L, -1L, null, null), with the -1 values passed on as ordinary numbers.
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
     * The zone is required, while the tab may be null. The blocked count starts at 0 when omitted.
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

    public fun actionGlobalToCmVpn1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmVpn1()

    public fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    public fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    /**
     * With no argument, a null confirmation code is forwarded.
     */
    public fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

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
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user,
        password)

    public fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    public fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    /**
     * The request code is nullable but has no default, so callers must pass it even when it is
     * null. Only the reason may be omitted.
     */
    public fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    public fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    public fun actionGlobalToRewards(): NavDirections =
        MainNavigationDirections.actionGlobalToRewards()

    /**
     * The first three arguments are required. The address bar is focused only when a caller passes
     * true.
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
     * All three arguments default to null, so actionGlobalToVault() forwards three nulls.
     */
    public fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    public fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()

    /**
     * The zone id is always required, even though a full ZoneModel may also be given or left null.
     * The focused item id falls back to 0.
     */
    public fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)
  }
}
