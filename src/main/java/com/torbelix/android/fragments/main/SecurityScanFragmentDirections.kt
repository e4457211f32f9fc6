/*
 * Builds navigation directions for the security scan screen: one action of its own, to the
 * infected files destination, and a set of global actions that hand their arguments unchanged to
 * MainNavigationDirections and return what it builds. All functions live in the companion object,
 * so callers use them without an instance. Defaults declared here are applied before forwarding,
 * so omitted arguments reach the shared builder as these values.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class SecurityScanFragmentDirections {
    companion object {
        /**
         * Wraps only the action id, so the resulting directions carry an empty argument bundle and
         * the destination gets no values from the scan screen.
         */
        fun actionScanToInfectedFiles(): NavDirections =
                ActionOnlyNavDirections(R.id.action_scan_to_infected_files)

        /**
         * This and every following function delegates, so the action id and argument packing come
         * from MainNavigationDirections, and arguments are matched to its signature by position.
         */
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String) =
                MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * passphraseRequest defaults to false, so actionGlobalToMyAccount() forwards false.
         */
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false) =
                MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        /**
         * All three strings are nullable and default to null, so a bare call forwards three nulls.
         */
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null, pickerMessage: String? = null) =
                MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        /**
         * Declares NavDirections explicitly, unlike most siblings whose return type is inferred
         * from the delegate; omitted numbers go out as -1, so actionGlobalToBrowser(zoneId = 5)
         * forwards -1, 5, -1, null, null.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1L,
            tabId: Long = -1L,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(
            openAfterOnboarding, zoneId, tabId, contentData, searchType
        )

        fun actionGlobalToBrowservpn(zoneId: Long) = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        /**
         * The zone object is required and passed as is, while blockedCount falls back to 0.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0) =
            MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToAdblock(zoneId: Long) = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        /**
         * tab may be null and is forwarded without a check, and blockedCount defaults to 0.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0) =
            MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        /**
         * zoneId and zone are passed side by side, and nothing here checks that they refer to the
         * same zone.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0) =
            MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String) =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null) =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String, focusAddressbar: Boolean = false) =
            MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)

        fun actionGlobalToPrivacyStatistics(zoneId: Long) =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

        /**
         * requestCode is nullable but has no default, so callers must still pass it, even as null;
         * only reason may be omitted.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null) =
            MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        fun actionGlobalToPasswordManager() =
            MainNavigationDirections.actionGlobalToPasswordManager()

        fun actionGlobalToCmWebshield1() = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3() = MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToCmVpn1() = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmPermCamera1() = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage() = MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToDeviceWide(permissionState: Boolean = false) =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        fun actionGlobalToCmCustomModes() = MainNavigationDirections.actionGlobalToCmCustomModes()
        fun actionGlobalToLogin(requestCode: String)  = MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null) =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        /**
         * navSrc has no default, so every caller must supply its source as an Int.
         */
        fun actionGlobalToUpsell(navSrc: Int) =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three strings are required and passed by position as url, user, password, so
         * swapping two of them would not be caught by the types.
         */
        fun actionGlobalToManagePassword(url: String, user: String, password: String) =
            MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    }
}
