/*
 * Lists the navigation actions that lead away from the browser menu, each returned as a
 * NavDirections object. Two actions are built here: the history action, which has its own data
 * class and Bundle, and the global settings action, which carries no arguments. Every other
 * factory passes its arguments unchanged to MainNavigationDirections, so their defaults and
 * argument checks match those global actions.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The class has no instance members, and every factory lives in its companion object.
 */
class BrowserMenuFragmentDirections {
    /**
     * Because this is a data class, two instances with the same zoneId are equal.
     */
    data class ActionBmToHistory(val zoneId: Long) : NavDirections {
        override val actionId: Int = R.id.action_bm_to_history

        /**
         * A new Bundle is built each time the property is read. The destination must read the
         * "zone_id" key, not the Kotlin property name zoneId.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zone_id", this.zoneId)
                return result
            }
    }

    companion object {
        fun actionGlobalToAdblock(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * ActionOnlyNavDirections supplies only the action id, so the settings destination gets no
         * arguments from here.
         */
        fun actionBmToGlobalsettings(): NavDirections = ActionOnlyNavDirections(R.id.action_bm_to_globalsettings)

        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * Each default, such as -1 or null, is passed on as is, so the destination gets that value
         * whenever the caller leaves an argument out.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1L,
            tabId: Long = -1L,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)

        /**
         * zone is required and tab is optional, the same as in BrowserMenuFragmentArgs;
         * blockedCount falls back to 0.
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

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(
            permissionState: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * Both arguments are required, so the caller must always give a requestCode for this
         * action.
         */
        fun actionGlobalToDnsselector(
            dnsId: Long,
            requestCode: String
        ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode accepts null but has no default, so every caller must pass it, even when the
         * value is null.
         */
        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)

        /**
         * A ZoneModel is passed on directly, unlike the actions that take only a zone id.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        /**
         * zoneId is always required, while the full zone object and focusedItemId are optional.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

        /**
         * Returns the local ActionBmToHistory. Besides the settings action, this is the only
         * factory that does not delegate to MainNavigationDirections.
         */
        fun actionBmToHistory(zoneId: Long): NavDirections = ActionBmToHistory(zoneId)
    }
}
