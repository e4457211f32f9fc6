/*
 * Builds the navigation directions the global settings screen uses, both for its own outgoing
 * actions and for the app-wide global actions. Most factories pass their arguments unchanged to
 * MainNavigationDirections, which decides the destination and the argument bundle. The actions to
 * security, appearance, developers and about are the exceptions: each wraps a local action id in
 * ActionOnlyNavDirections and carries no arguments. Every factory returns a NavDirections that
 * pairs an action id with its arguments.
 */
package com.torbelix.android.fragments.main.settings

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor stops anyone from creating an instance, so every factory lives in the
 * companion and is called on the class name, as in
 * GlobalSettingsFragmentDirections.actionGlobalToRewards().
 */
@StabilityInferred(parameters = 0)
class GlobalSettingsFragmentDirections private constructor() {
    companion object {
        /**
         * Only focusAddressbar has a default, so callers must supply the engine id, zone id and
         * request code; leaving focusAddressbar out sends false.
         */
        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long,
                requestCode: String, focusAddressbar: Boolean = false) = MainNavigationDirections.actionGlobalToSearchEngine(
                searchengineId, zoneId, requestCode, focusAddressbar)

        /**
         * Every parameter has a default, so actionGlobalToBrowser() with no arguments forwards -1,
         * -1L, -1L, null, null, and a named call such as zoneId = 5L changes only that value.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1L,
                tabId: Long = -1L, contentData: String? = null, searchType: String? = null)
                = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId,
                contentData, searchType)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false) = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * requestCode is nullable but has no default, so callers must write it even when it is
         * null; only reason may be left out.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null) = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToRewards() = MainNavigationDirections.actionGlobalToRewards()

        /**
         * Only zoneId is required; zone and focusedItemId fall back to null and 0, and this layer
         * forwards all three without comparing zone against zoneId.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0) = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

        /**
         * The id comes from this screen's own actions rather than the shared graph, so it resolves
         * only from a destination that defines it, and no argument bundle is attached.
         */
        fun actionGlobalsettingsToSecurity(): NavDirections = ActionOnlyNavDirections(R.id.action_globalsettings_to_security)

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null) = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalsettingsToAppearance(): NavDirections = ActionOnlyNavDirections(R.id.action_globalsettings_to_appearance)

        /**
         * Unlike actionGlobalToZonesettings, this needs a full ZoneModel rather than an id; tab
         * and blockedCount default to null and 0.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0) = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToAppwidgets() = MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToUpsell(navSrc: Int) = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        fun actionGlobalToCmCustomModes() = MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0) = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToLogin(requestCode: String) = MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalsettingsToDevelopers(): NavDirections = ActionOnlyNavDirections(R.id.action_globalsettings_to_developers)

        fun actionGlobalToBrowservpn(zoneId: Long) = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String) = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToCmVpn1() = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1() = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToPasswordManager() = MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * All three parameters default to null, so actionGlobalToVault() forwards (null, null,
         * null).
         */
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null, pickerMessage: String? = null) = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToCmWebshield3() = MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToManagePassword(url: String, user: String, password: String) = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToCmPermStorage() = MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmPermCamera1() = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false) = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPrivacyStatistics(zoneId: Long) = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String) = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null) = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToWebShield() = MainNavigationDirections.actionGlobalToWebShield()

        fun actionGlobalToAdblock(zoneId: Long) = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        /**
         * This is the last of the four argument-free local actions, together with security,
         * appearance and developers.
         */
        fun actionGlobalsettingsToAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_globalsettings_to_about)
    }
}
