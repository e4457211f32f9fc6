/*
 * Exposes the app's global navigation actions under this fragment's name, so code on the Web
 * Shield screen can build NavDirections without naming MainNavigationDirections. Every function
 * forwards its arguments unchanged, in the same order, to the MainNavigationDirections function of
 * the same name and returns its result, so what the arguments mean is decided there. The defaults
 * declared here are what gets forwarded when a caller omits an argument.
 */
package com.torbelix.android.fragments.main.settings

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor together with the companion object means the functions are called on the
 * class itself, for example WebShieldFragmentDirections.actionGlobalToWebShield(), and no instance
 * can be created.
 */
class WebShieldFragmentDirections private constructor() {
  companion object {
    /**
     * Omitted arguments are filled in before forwarding: actionGlobalToBrowser(zoneId = 5) passes
     * openAfterOnboarding -1, zoneId 5, tabId -1L and null for both contentData and searchType.
     */
    fun actionGlobalToBrowser(
        openAfterOnboarding: Int = -1,
        zoneId: Long = -1L,
        tabId: Long = -1L,
        contentData: String? = null,
        searchType: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
        tabId, contentData, searchType)

    fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    /**
     * navSrc has no default, so every call must supply it.
     */
    fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    /**
     * Calling with no argument forwards permissionState false.
     */
    fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    /**
     * requestCode is a required non-null String here, unlike actionGlobalToVault, where it may be
     * null or omitted.
     */
    fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    /**
     * All three arguments are required; there is no default folder or title.
     */
    fun actionGlobalToBookmarks(
        zoneId: Long,
        folderId: Long,
        title: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    fun actionGlobalToVault(
        path: String? = null,
        requestCode: String? = null,
        pickerMessage: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode,
        pickerMessage)

    /**
     * zone is required while tab defaults to null and blockedCount to 0, so
     * actionGlobalToBrowsershield(zone) forwards (zone, null, 0).
     */
    fun actionGlobalToBrowsershield(
        zone: ZoneModel,
        tab: TabModel? = null,
        blockedCount: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab,
        blockedCount)

    /**
     * requestCode is nullable but has no default, so callers must pass it explicitly, even as
     * null; only reason may be omitted.
     */
    fun actionGlobalToPin(
        action: String,
        requestCode: String?,
        reason: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    fun actionGlobalToDnsselector(
        dnsId: Long,
        requestCode: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    /**
     * Same zone-plus-count shape as actionGlobalToBrowsershield, without a tab.
     */
    fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    /**
     * Only zoneId is required; zone defaults to null and focusedItemId to 0.
     */
    fun actionGlobalToZonesettings(
        zoneId: Long,
        zone: ZoneModel? = null,
        focusedItemId: Int = 0,
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)

    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    /**
     * focusAddressbar is the only optional argument and forwards false when omitted.
     */
    fun actionGlobalToSearchEngine(
        searchengineId: Long,
        zoneId: Long,
        requestCode: String,
        focusAddressbar: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
        requestCode, focusAddressbar)

    /**
     * All three strings are required and are forwarded unchanged in url, user, password order.
     */
    fun actionGlobalToManagePassword(
        url: String,
        user: String,
        password: String,
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()
  }
}
