/*
 * Builds the navigation actions reachable from the history screen as NavDirections objects that a
 * NavController can follow. The constructor is private, so callers go through the companion. Only
 * actionHistoryToZonehistory is built here, as an ActionHistoryToZonehistory that carries its
 * action id and a "zone_id" Long. Every other factory passes its arguments unchanged to
 * MainNavigationDirections, so each global action can be requested through this class with the
 * same parameters.
 */
package com.torbelix.android.fragments.main.history

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

class HistoryFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same zoneId are equal. Its bundle key "zone_id"
     * is the same key HistoryFragmentArgs reads and writes.
     */
    data class ActionHistoryToZonehistory(
        val zoneId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_history_to_zonehistory
        /**
         * This is a getter, so each read builds a new Bundle. Changing the returned bundle never
         * changes zoneId.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zone_id", this.zoneId)
                return result
            }
    }

    companion object {
        /**
         * The return type is the interface, so callers see only actionId and arguments. Example:
         * actionHistoryToZonehistory(7) gives arguments whose "zone_id" is 7.
         */
        fun actionHistoryToZonehistory(zoneId: Long): NavDirections = ActionHistoryToZonehistory(zoneId)

        /**
         * The global actions below add no logic of their own. Any default declared here is applied
         * before forwarding, so an omitted argument reaches MainNavigationDirections with this
         * file's value.
         */
        fun actionGlobalToAdblock(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * With no arguments, this passes -1 for the three numeric parameters and null for
         * contentData and searchType.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding,
                zoneId, tabId, contentData, searchType)

        /**
         * zone has no default and must be passed. tab falls back to null and blockedCount to 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab,
                blockedCount)

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes(): NavDirections =
                MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1(): NavDirections =
                MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage(): NavDirections =
                MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1(): NavDirections =
                MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections =
                MainNavigationDirections.actionGlobalToCmWebshield3()

        /**
         * confirmationCode is nullable and becomes null when omitted.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
                MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
                MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String): NavDirections =
                MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user,
                password)

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager(): NavDirections =
                MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode is nullable but has no default, so callers must pass it explicitly, even
         * when it is null. Only reason can be left out.
         */
        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode,
                reason)

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards(): NavDirections =
                MainNavigationDirections.actionGlobalToRewards()

        /**
         * focusAddressbar is the only optional argument and falls back to false.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
                zoneId, requestCode, focusAddressbar)

        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
                MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
                MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(navSrc: Int): NavDirections =
                MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three parameters are nullable and default to null, so actionGlobalToVault() with no
         * arguments is a valid call.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode,
                pickerMessage)

        fun actionGlobalToWebShield(): NavDirections =
                MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is required, while zone and focusedItemId fall back to null and 0. Both zoneId
         * and zone are forwarded, so they can be given together.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
                focusedItemId)
    }
}
