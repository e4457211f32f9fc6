/*
 * Offers a fixed set of navigation actions for the search engines screen, each built by passing
 * its arguments unchanged to the matching `MainNavigationDirections` function and returning that
 * result. No action keeps state or adds logic of its own. The default values declared here are
 * what callers get when they leave an argument out, so changing one changes every call site that
 * relies on it. The same action names and argument order as the shared directions must be kept, or
 * the forwarding calls stop compiling.
 */
package com.torbelix.android.fragments.main

import androidx.annotation.NonNull
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor means the class is never instantiated. Every action is reached through
 * the companion, as in `SearchEnginesFragmentDirections.actionGlobalToLogin(code)`.
 */
class SearchEnginesFragmentDirections private constructor() {
  companion object {
    /**
     * The numeric parameters default to -1 and the strings default to null. For example,
     * `actionGlobalToBrowser(zoneId = 7L)` forwards `(-1, 7L, -1L, null, null)`.
     */
    @NonNull
    public fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1L,
      tabId: Long = -1L,
      contentData: String? = null,
      searchType: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding,
        zoneId, tabId, contentData, searchType)

    @NonNull
    public fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    @NonNull
    public fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    /**
     * All three vault arguments are optional and default to null, so a call with no arguments
     * forwards three nulls.
     */
    @NonNull
    public fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    @NonNull
    public fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    @NonNull
    public fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    @NonNull
    public fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    /**
     * `requestCode` accepts null but has no default, so callers must pass it explicitly. Only
     * `reason` can be left out.
     */
    @NonNull
    public fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode,
        reason)

    @NonNull
    public fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    @NonNull
    public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    @NonNull
    public fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    /**
     * With no argument, null is forwarded as the speed dial.
     */
    @NonNull
    public fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    @NonNull
    public fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    @NonNull
    public fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    @NonNull
    public fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    /**
     * `zone` is required. `tab` defaults to null and `blockedCount` defaults to 0, and both are
     * forwarded in that order.
     */
    @NonNull
    public fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab,
        blockedCount)

    /**
     * `focusedItemId` defaults to 0, while `zone` may be left as null next to the required
     * `zoneId`.
     */
    @NonNull
    public fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0x0,
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)

    @NonNull
    public fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()

    @NonNull
    public fun actionGlobalToRewards(): NavDirections =
        MainNavigationDirections.actionGlobalToRewards()

    /**
     * All three strings are required and forwarded in the order url, user, password. Swapping
     * positional arguments at a call site would not be caught, because all three share one type.
     */
    @NonNull
    public fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    /**
     * `passphraseRequest` defaults to false.
     */
    @NonNull
    public fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    @NonNull
    public fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    @NonNull
    public fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    @NonNull
    public fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    @NonNull
    public fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    @NonNull
    public fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    /**
     * `focusAddressbar` is the only optional argument here, and it defaults to false.
     */
    @NonNull
    public fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
        requestCode, focusAddressbar)

    @NonNull
    public fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    /**
     * The `blockedCount` default of 0 matches the default that `SecurityScanFragmentArgs` uses
     * when reading the argument back.
     */
    @NonNull
    public fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
  }
}
