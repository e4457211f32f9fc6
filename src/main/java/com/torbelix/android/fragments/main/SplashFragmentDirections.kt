/*
 * Wraps the app-wide navigation actions so that splash code can reach them through this class's
 * companion object without creating an instance. Each function passes its arguments unchanged and
 * in the same order to the function of the same name on MainNavigationDirections and returns
 * whatever that call returns. Defaults declared here let callers leave out optional arguments. No
 * state is held, so the calls can be made in any order.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.internal.StabilityInferred
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class SplashFragmentDirections {
    /**
     * The functions live in the companion object so callers write
     * SplashFragmentDirections.actionGlobalToX(...) directly.
     */
    companion object {
        fun actionGlobalToAdblock(zoneId: Long) = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets() = MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * All three arguments are required here; there are no defaults to fall back on.
         */
        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String,
        ) = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * With no arguments this forwards (-1, -1, -1, null, null). The call is positional, so
         * zoneId and tabId, both Long, would still compile if swapped but would arrive in the
         * wrong slots.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null,
        ) = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding,
            zoneId,
            tabId,
            contentData,
            searchType)

        /**
         * Only zone is required; tab defaults to null and blockedCount to 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0,
        ) = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToBrowservpn(zoneId: Long) =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes() = MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1() = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage() = MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1() = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1() = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3() = MainNavigationDirections.actionGlobalToCmWebshield3()

        /**
         * Leaving out confirmationCode forwards null.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null) =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false) =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * Both arguments are required, and requestCode must not be null.
         */
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String) =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String) =
            MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String,
        ) = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false) =
            MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager() = MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode is nullable but has no default, so callers must pass it, even if only as
         * null; reason may be left out.
         */
        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null,
        ) = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToPrivacyStatistics(zoneId: Long) =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards() = MainNavigationDirections.actionGlobalToRewards()

        /**
         * searchengineId and zoneId are both Long and forwarded by position, so their order must
         * match the callee's parameters.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false,
        ) = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
            zoneId,
            requestCode,
            focusAddressbar)

        /**
         * blockedCount defaults to 0 when only the zone is given.
         */
        fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0,
        ) = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        /**
         * A call with no arguments forwards a null SpeedDial.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null) =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(navSrc: Int) = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * Every argument is optional, so actionGlobalToVault() forwards three nulls.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null,
        ) = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToWebShield() = MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is required while zone may be null; focusedItemId defaults to 0.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0,
        ) = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
    }
}
