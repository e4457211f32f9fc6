/*
 * Gives the bookmark editor screen a set of global navigation actions. Each companion function
 * takes the destination's arguments, hands them unchanged to the same-named function on
 * MainNavigationDirections, and returns the NavDirections built there, which a caller then passes
 * to a NavController to navigate. No state is kept and no call order is needed.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class BookmarkEditorFragmentDirections {
    companion object {
        /**
         * All three arguments are required here and none has a default, so every call must supply
         * the zone, the folder and the title.
         */
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
        /**
         * Every argument is passed on explicitly, defaults included. A caller that omits an
         * argument therefore gets the default written here: -1 for each of the three numeric ids
         * and null for both strings.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1, tabId: Long = -1, contentData: String? = null, searchType: String? = null): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)
        fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)
        /**
         * Takes the zone both as an id and as an optional ZoneModel. When only zoneId is given,
         * the zone is passed on as null and focusedItemId as 0.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        fun actionGlobalToManagePassword(url: String, user: String, password: String): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)
        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()
        fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()
        fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()
        fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()
        fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()
        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()
        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()
        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        /**
         * Unlike the zone-settings action, this one requires the zone as a full ZoneModel rather
         * than an id. The tab is optional and blockedCount defaults to 0.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
        fun actionGlobalToLogin(requestCode: String): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)
        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String, focusAddressbar: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)
        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        fun actionGlobalToAdblock(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)
        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()
        /**
         * requestCode is nullable yet has no default, so a caller must write it out even when
         * passing null. Only reason may be left off.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
        /**
         * All three parameters default to null, so calling actionGlobalToVault() with no arguments
         * is valid and forwards three nulls.
         */
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null, pickerMessage: String? = null): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)
        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
    }
}
