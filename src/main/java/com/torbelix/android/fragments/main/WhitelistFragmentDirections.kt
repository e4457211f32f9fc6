/*
 * Provides stateless factory functions for the global navigation actions. Each function returns
 * the NavDirections built by the same-named MainNavigationDirections function and passes its
 * arguments through unchanged and in the same order. The defaults declared here, such as -1 ids,
 * false flags, 0 counts and null optionals, apply only when a caller omits an argument. They are
 * then forwarded explicitly, so these values rather than any defaults in MainNavigationDirections
 * are what reach the destination.
 */
package com.torbelix.android.fragments.main

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor means the class is never instantiated, and only the companion functions
 * are used.
 */
class WhitelistFragmentDirections private constructor() {
    companion object {
        /**
         * Calling with no arguments forwards (-1, -1, -1, null, null). What -1 means is decided by
         * the destination, not here.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(
            openAfterOnboarding, zoneId, tabId, contentData, searchType
        )

        /**
         * No defaults are given, so zoneId, folderId and title must all be supplied.
         */
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections =
            MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        fun actionGlobalToAdblock(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToAdblock(zoneId)

        /**
         * requestCode is a non-null String here.
         */
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        /**
         * permissionState is false unless the caller passes true.
         */
        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        fun actionGlobalToAppwidgets(): NavDirections =
            MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * This function and the other no-argument actions around it forward directly, with nothing
         * to default or check.
         */
        fun actionGlobalToCmCustomModes(): NavDirections =
            MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermStorage(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToCmPermCamera1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermCamera1()

        /**
         * passphraseRequest is false unless the caller passes true.
         */
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToLogin(requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToLogin(requestCode)

        /**
         * requestCode is nullable but has no default, so callers must pass it even when it is
         * null. reason alone defaults to null.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToRewards(): NavDirections =
            MainNavigationDirections.actionGlobalToRewards()

        /**
         * Only focusAddressbar has a default (false), so the first three arguments must always be
         * supplied.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(
            searchengineId, zoneId, requestCode, focusAddressbar
        )

        /**
         * With no argument, a null confirmationCode is forwarded.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToPasswordManager(): NavDirections =
            MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * All three parameters default to null, so actionGlobalToVault() forwards (null, null,
         * null).
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        /**
         * navSrc has no default and must be supplied.
         */
        fun actionGlobalToUpsell(navSrc: Int): NavDirections =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * url, user and password are non-null Strings and are forwarded as given.
         */
        fun actionGlobalToManagePassword(url: String, user: String, password: String): NavDirections =
            MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        /**
         * zone is required and non-null. blockedCount defaults to 0.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        /**
         * With no argument, speedDial is forwarded as null.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        /**
         * zone is required, while tab and blockedCount are optional. For example,
         * actionGlobalToBrowsershield(z) forwards (z, null, 0).
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        /**
         * zoneId is always required, even though a zone model may also be passed. zone defaults to
         * null and focusedItemId to 0, so actionGlobalToZonesettings(5) forwards (5, null, 0).
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
    }
}
