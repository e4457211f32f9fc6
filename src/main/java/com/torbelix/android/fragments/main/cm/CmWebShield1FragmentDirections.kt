/*
 * Provides navigation factories for the web shield consent page, matching the VPN page's set one
 * for one. Each companion method forwards its arguments to the matching MainNavigationDirections
 * method and returns the NavDirections it gets back. Nothing is cached or converted, so the
 * destination and the argument bundle come entirely from the main graph. Optional arguments take
 * the defaults declared in these signatures. No instance is needed, and the calls may be made in
 * any order.
 */
package com.torbelix.android.fragments.main.cm

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class CmWebShield1FragmentDirections {
    companion object {
        fun actionGlobalToAdblock(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections =
            MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String,
        ): NavDirections =
            MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * Omitted arguments fall back to -1, -1L, -1L, null and null; for example
         * actionGlobalToBrowser(tabId = 7L) forwards -1, -1L, 7L, null, null.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1L,
            tabId: Long = -1L,
            contentData: String? = null,
            searchType: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
            tabId, contentData, searchType)

        /**
         * Only zone must be supplied and it cannot be null; tab and blockedCount fall back to null
         * and 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes(): NavDirections =
            MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

        /**
         * Returns the global action into the consent page itself, the same call that
         * CmWebShield1Fragment.Interception makes.
         */
        fun actionGlobalToCmWebshield1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield3()

        /**
         * Leaving out confirmationCode sends null on.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * Both arguments are required, and neither has a default here.
         */
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToLogin(requestCode)

        /**
         * url, user and password are non-null and are passed on in that order.
         */
        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String,
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user,
            password)

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager(): NavDirections =
            MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode has no default even though it accepts null, so it must be written at each
         * call; reason falls back to null.
         */
        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

        /**
         * Three required values go through in declared order, and focusAddressbar stays false
         * unless given.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false,
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
            zoneId, requestCode, focusAddressbar)

        /**
         * blockedCount falls back to 0.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(navSrc: Int): NavDirections =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three nullable arguments default to null.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode,
            pickerMessage)

        /**
         * Returns what MainNavigationDirections.actionGlobalToWebShield returns, which is the same
         * action the consent page's positive button navigates with.
         */
        fun actionGlobalToWebShield(): NavDirections =
            MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is required; zone and focusedItemId default to null and 0.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
            focusedItemId)
    }
}
