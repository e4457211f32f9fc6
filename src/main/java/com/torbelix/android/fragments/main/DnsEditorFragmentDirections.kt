/*
 * Exposes the global navigation actions reachable from the DNS editor screen. Each is a one-line
 * pass-through to the matching MainNavigationDirections factory, whose NavDirections is returned
 * unchanged. Arguments are forwarded by position, so the parameter order here must stay aligned
 * with the target factory. The private constructor leaves the companion functions as the only
 * entry point. Default values declared here are applied before delegation, so a caller that omits
 * an argument sends the default written in this file.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class DnsEditorFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToAdblock(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * All three values must be supplied; none has a default.
         */
        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String,
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * Every parameter has a default, so a bare call forwards openAfterOnboarding -1, zoneId
         * -1L, tabId -1L, and null for contentData and searchType.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1L,
            tabId: Long = -1L,
            contentData: String? = null,
            searchType: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId,
            contentData, searchType)

        /**
         * zone is required, while tab and blockedCount default to null and 0; a caller using named
         * arguments may skip tab and still set blockedCount.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()

        /**
         * confirmationCode defaults to null, so the action can be built without one.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * Both dnsId and requestCode are required here. DnsSelectorFragmentArgs in this package
         * throws IllegalArgumentException when either key is absent from its bundle.
         */
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String,
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToMyAccount(
            passphraseRequest: Boolean = false,
        ): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode is nullable but has no default, so callers must pass it explicitly, even
         * when it is null; only reason may be omitted.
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
         * The two ids and the request code are mandatory; focusAddressbar stays false unless a
         * caller asks otherwise.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false,
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)

        fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        /**
         * speedDial may be omitted, in which case null is forwarded.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three strings are optional and default to null.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is required even when a zone object is given; focusedItemId defaults to 0.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
    }
}
