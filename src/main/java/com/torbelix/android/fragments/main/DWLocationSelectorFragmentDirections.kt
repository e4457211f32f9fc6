/*
 * Provides navigation directions to global destinations of the main navigation graph for the
 * location selector fragment. Each function in the companion object forwards its arguments,
 * unchanged and in the same order, to the same-named function of MainNavigationDirections and
 * returns the NavDirections it builds. Every parameter is passed explicitly, so the defaults
 * declared here apply to callers of this class, and defaults changed in MainNavigationDirections
 * would not reach them. No state is held and no call order is required.
 */
package com.torbelix.android.fragments.main

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor blocks instances, so callers reach the functions through the companion,
 * for example DWLocationSelectorFragmentDirections.actionGlobalToRewards().
 */
class DWLocationSelectorFragmentDirections private constructor() {
  companion object {
    /**
     * A call with no argument forwards false.
     */
    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    /**
     * None of the three parameters has a default, so every caller supplies both ids and the title.
     */
    fun actionGlobalToBookmarks(
        zoneId: Long,
        folderId: Long,
        title: String
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(
        zoneId, folderId, title)

    fun actionGlobalToManagePassword(
        url: String,
        user: String,
        password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url,
        user, password)

    fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    /**
     * Both parameters are required here; requestCode is non-null, unlike the nullable one in
     * actionGlobalToPin.
     */
    fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections
        = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToDeviceWide(permissionState: Boolean = false):
            NavDirections = MainNavigationDirections.actionGlobalToDeviceWide(
        permissionState)

    fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    fun actionGlobalToCmVpn1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmVpn1()

    fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    /**
     * Only focusAddressbar has a default, and it comes last, so a call with the first three
     * arguments forwards false for it.
     */
    fun actionGlobalToSearchEngine(
        searchengineId: Long,
        zoneId: Long,
        requestCode: String,
        focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(
        searchengineId, zoneId, requestCode, focusAddressbar)

    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()

    /**
     * blockedCount falls back to 0 when omitted, while zone must always be given.
     */
    fun actionGlobalToSecurityscan(
        zone: ZoneModel,
        blockedCount: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone,
        blockedCount)

    fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    /**
     * All three parameters are nullable and default to null, so actionGlobalToVault() forwards
     * (null, null, null).
     */
    fun actionGlobalToVault(
        path: String? = null,
        requestCode: String? = null,
        pickerMessage: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path,
        requestCode, pickerMessage)

    /**
     * navSrc has no default, so every caller must pick a value.
     */
    fun actionGlobalToUpsell(navSrc: Int):
            NavDirections = MainNavigationDirections.actionGlobalToUpsell(
        navSrc)

    /**
     * Only zoneId is required; a call with just the id forwards (zoneId, null, 0).
     */
    fun actionGlobalToZonesettings(
        zoneId: Long,
        zone: ZoneModel? = null,
        focusedItemId: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(
        zoneId, zone, focusedItemId)

    /**
     * With no argument, null is forwarded as the speed dial.
     */
    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    /**
     * The required zone comes first; tab and blockedCount default to null and 0.
     */
    fun actionGlobalToBrowsershield(
        zone: ZoneModel,
        tab: TabModel? = null,
        blockedCount: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone,
        tab, blockedCount)

    /**
     * Every parameter is defaulted, so actionGlobalToBrowser() forwards (-1, -1L, -1L, null,
     * null); numeric parameters use -1 and strings use null when omitted.
     */
    fun actionGlobalToBrowser(
        openAfterOnboarding: Int = -1,
        zoneId: Long = -1L,
        tabId: Long = -1L,
        contentData: String? = null,
        searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(
        openAfterOnboarding, zoneId, tabId, contentData, searchType)

    /**
     * requestCode is nullable but has no default, so callers must pass null explicitly, while
     * reason may be left out.
     */
    fun actionGlobalToPin(
        action: String,
        requestCode: String?,
        reason: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action,
        requestCode, reason)

    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    /**
     * zoneId is required and forwarded as the only argument.
     */
    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(
        zoneId)

    fun actionGlobalToRewards(): NavDirections =
        MainNavigationDirections.actionGlobalToRewards()
  }
}
