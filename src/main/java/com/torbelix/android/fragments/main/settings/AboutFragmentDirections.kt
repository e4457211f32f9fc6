/*
 * Exposes, for the about screen, the app-wide navigation actions of the main graph. Each function
 * in the companion object takes the same arguments as its namesake in MainNavigationDirections and
 * returns that call's NavDirections unchanged. No state is kept and nothing is checked here, so
 * validation and the meaning of any argument belong to the shared directions. A caller builds
 * directions here and hands them to a NavController to navigate.
 */
package com.torbelix.android.fragments.main.settings

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor means no instances are made, so all access goes through the companion,
 * for example AboutFragmentDirections.actionGlobalToAdblock(zoneId).
 */
class AboutFragmentDirections private constructor() {
  companion object {
        public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToAdblock(zoneId)

        public fun actionGlobalToAppwidgets(): NavDirections =
            MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * All three arguments are required and are passed through in the same order.
         */
        public fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String,
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * Every argument has a default, so actionGlobalToBrowser() with no arguments is valid and
         * forwards (-1, -1, -1, null, null). The -1 and null defaults are passed on as they are,
         * and this class gives them no meaning of its own.
         */
        public fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding,
            zoneId, tabId, contentData, searchType)

        /**
         * The zone is required, while tab defaults to null and blockedCount to 0, so a call with
         * only a zone forwards (zone, null, 0).
         */
        public fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab,
            blockedCount)

        public fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        /**
         * This and the following no-argument actions differ only in their destination, and each is
         * a single forwarding call.
         */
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
         * If confirmationCode is left out, null is forwarded.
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
         * requestCode is nullable but has no default, so it must be passed explicitly, even as
         * null. Only reason can be left out.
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
         * Only focusAddressbar has a default, which is false. When calling positionally, keep the
         * order searchengineId, zoneId, requestCode: both ids are Long, so a swap would still
         * compile.
         */
        public fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false,
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
            requestCode, focusAddressbar)

        public fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        public fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        public fun actionGlobalToUpsell(navSrc: Int): NavDirections =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three strings are optional, so actionGlobalToVault() forwards (null, null, null).
         */
        public fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        public fun actionGlobalToWebShield(): NavDirections =
            MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is required even when zone is also passed, and the two are forwarded side by
         * side. focusedItemId defaults to 0.
         */
        public fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
    }
}
