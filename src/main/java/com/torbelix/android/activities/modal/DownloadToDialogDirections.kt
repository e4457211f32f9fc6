/*
 * Builds navigation directions for the download-to dialog by forwarding each call to the matching
 * function on MainNavigationDirections, with the same arguments in the same order. The class holds
 * no state and cannot be instantiated, so callers reach every function through the class name.
 * Defaults declared here are always passed on explicitly. That means they, and not any defaults on
 * the global directions, decide what an omitted argument becomes, so changing a default means
 * changing it here.
 */
package com.torbelix.android.activities.modal

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * DownloadToDialogDirections
 * Navigation directions reachable from the download-to dialog; each one delegates to the
 * global [MainNavigationDirections].
 */
class DownloadToDialogDirections private constructor() {

    /**
     * The functions live in the companion because the private constructor leaves no instance to
     * call them on.
     */
    companion object {

        /**
         * requestCode is nullable but has no default, so callers must still pass it, even as null;
         * only reason may be left out, and it then travels as null.
         */
        fun actionGlobalToPin(
                action: String,
                requestCode: String?,
                reason: String? = null
                             ): NavDirections =
            MainNavigationDirections.actionGlobalToPin(
                action,
                requestCode,
                reason
                                                      )
        /**
         * Every argument is optional, so actionGlobalToVault() forwards three nulls; named
         * arguments let a caller set requestCode alone while path stays null.
         */
        fun actionGlobalToVault(
                path: String? = null,
                requestCode: String? = null,
                pickerMessage: String? = null
                                ): NavDirections =
            MainNavigationDirections.actionGlobalToVault(
                path,
                requestCode,
                pickerMessage
                                                        )
        /**
         * The numeric defaults are -1 and reach the global directions unchanged, since this method
         * checks none of them; for example, actionGlobalToBrowser(tabId = 7L) forwards -1, -1L,
         * 7L, null, null in that order.
         */
        fun actionGlobalToBrowser(
                openAfterOnboarding: Int = -1,
                zoneId: Long = -1L,
                tabId: Long = -1L,
                contentData: String? = null,
                searchType: String? = null
                                 ):
                NavDirections =
            MainNavigationDirections.actionGlobalToBrowser(
                openAfterOnboarding,
                zoneId,
                tabId,
                contentData,
                searchType
                                                          )

        fun actionGlobalToSpeeddialeditor(
                speedDial: SpeedDial? =
                    null
                                         ):
                NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(
                speedDial
                                                                  )

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        /**
         * zone must always be supplied, while an omitted blockedCount is forwarded as 0.
         */
        fun actionGlobalToSecurityscan(
                zone: ZoneModel,
                blockedCount: Int = 0
                                      ):
                NavDirections =
            MainNavigationDirections.actionGlobalToSecurityscan(
                zone,
                blockedCount
                                                               )
        /**
         * tab defaults to null and blockedCount to 0, the same count default as the security-scan
         * action.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int =
            0): NavDirections =
            MainNavigationDirections.actionGlobalToBrowsershield(
                zone,
                tab,
                blockedCount
                                                                )
        /**
         * zoneId is required even when a zone is supplied; both are passed through unchanged along
         * with focusedItemId, which defaults to 0.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0):
                NavDirections
                = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        /**
         * requestCode is a non-null String here, and focusAddressbar stays false unless the caller
         * asks for it.
         */
        fun actionGlobalToSearchEngine(
                searchengineId: Long,
                zoneId: Long,
                requestCode: String,
                focusAddressbar: Boolean = false
                                      ): NavDirections =
            MainNavigationDirections.actionGlobalToSearchEngine(
                searchengineId,
                zoneId,
                requestCode,
                focusAddressbar
                                                               )
        /**
         * permissionState is false when left out.
         */
        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * Argument-free actions like this one simply return whatever the global directions build.
         */
        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToAdblock(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * All three arguments are required and positional; zoneId and folderId are both Long, so a
         * call that swaps them still compiles.
         */
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections =
            MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToLogin(requestCode)

        /**
         * url, user and password are all Strings, so only their order tells them apart, and a
         * swapped call still compiles.
         */
        fun actionGlobalToManagePassword(url: String, user: String, password: String): NavDirections =
            MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

        /**
         * navSrc has no default, so every caller must choose a source value.
         */
        fun actionGlobalToUpsell(navSrc: Int): NavDirections =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)
    }
}
