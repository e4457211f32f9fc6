/*
 * Exposes, from a companion, one factory for each global navigation action, each returning a
 * NavDirections built by the same-named function on MainNavigationDirections with its arguments
 * passed through in the same order. No function adds logic of its own, so the destination,
 * argument bundling and any checks all come from MainNavigationDirections. Callers get a
 * NavDirections here and hand it to a navigation controller. The defaults declared here apply only
 * when the caller leaves an argument out, and are then forwarded as ordinary values.
 */
package com.torbelix.android.fragments.main.passwordmanager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class PasswordManagerFragmentDirections {
    /**
     * Keeping the factories in a companion lets callers write
     * PasswordManagerFragmentDirections.actionGlobalToPasswordManager() without creating an
     * instance of the outer class.
     */
    companion object {
        /**
         * Leaving out speedDial forwards null, which MainNavigationDirections receives exactly as
         * it would an explicit null.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()
        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * Every parameter is optional, and named arguments let callers set any subset;
         * actionGlobalToBrowser(zoneId = 5) forwards (-1, 5, -1, null, null).
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)

        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()
        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        /**
         * requestCode is nullable but has no default, so callers must pass it even when it is
         * null. reason may be left out, in which case null is forwarded.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        /**
         * focusAddressbar is the only optional argument; the three before it must always be given.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()
        fun actionGlobalToDnsselector(
            dnsId: Long,
            requestCode: String
        ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        /**
         * A call with only zoneId forwards zone = null and focusedItemId = 0.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()
        /**
         * All three strings are required and non-null, and they are forwarded unchanged as
         * navigation arguments.
         */
        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)
        /**
         * Unlike in actionGlobalToZonesettings, zone is required and non-null here; blockedCount
         * defaults to 0.
         */
        fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()
        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        fun actionGlobalToAdblock(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)
        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()
        /**
         * All three arguments are optional nullable strings, so actionGlobalToVault() forwards
         * null for each.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToLogin(requestCode: String): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)
        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()
        fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()
    }
}
