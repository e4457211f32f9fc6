/*
 * Exposes navigation actions for the storage permission screen by passing each call, with the same
 * arguments, to the function of the same name in MainNavigationDirections and returning its
 * NavDirections. Nothing is built or checked here. Argument rules and destinations come from
 * MainNavigationDirections, and only the default values below are set in this class.
 */
package com.torbelix.android.fragments.main.cm

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor means the class is never instantiated, so callers use the companion
 * functions directly, e.g. CmPermStorageFragmentDirections.actionGlobalToWebShield().
 */
class CmPermStorageFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToAdblock(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * All three arguments are required and have no defaults, so each call must supply a zone,
         * a folder and a title.
         */
        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * Every parameter has a default, so a bare call passes openAfterOnboarding, zoneId and
         * tabId as -1 and both strings as null. Named arguments let a caller set only tabId and
         * leave the rest at their defaults.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData,
                searchType)

        /**
         * zone is required but tab may be left out, so the shortest call passes a null tab and a
         * blockedCount of 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
                MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        fun actionGlobalToDnsselector(
            dnsId: Long,
            requestCode: String
        ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        /**
         * requestCode is a non-null String here, unlike the nullable requestCode in
         * actionGlobalToPin.
         */
        fun actionGlobalToLogin(requestCode: String): NavDirections =
                MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        /**
         * If passphraseRequest is left out, false is passed.
         */
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode is nullable but has no default, so callers must still pass it, even as null.
         * Only reason may be left out.
         */
        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

        /**
         * The first three arguments are required, and focusAddressbar falls back to false.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode,
                focusAddressbar)

        fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        /**
         * If no argument is given, a null speedDial is passed.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
                MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three parameters are optional, so actionGlobalToVault() passes three nulls, and a
         * caller can pass only pickerMessage by name.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is required even when a zone is also given. focusedItemId falls back to 0 when it
         * is left out.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
    }
}
