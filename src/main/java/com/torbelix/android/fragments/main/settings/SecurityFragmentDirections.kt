/*
 * Lists the global navigation actions reachable from the security settings screen. Each one passes
 * its arguments unchanged to MainNavigationDirections, so destinations and argument bundles are
 * defined in one shared place. Unlike GlobalSettingsFragmentDirections, this file declares no
 * screen-specific actions, and its signatures and defaults match that file's global factories. If
 * a signature changes in MainNavigationDirections, the matching wrapper has to be updated both
 * here and in the global settings directions.
 */
package com.torbelix.android.fragments.main.settings

import androidx.compose.runtime.internal.StabilityInferred
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor leaves the companion as the only way in, so callers write
 * SecurityFragmentDirections.actionGlobalToAdblock(zoneId) and never create an instance.
 */
@StabilityInferred(parameters = 0)
class SecurityFragmentDirections private constructor() {
    companion object {
        /**
         * zone is required, and blockedCount is sent as 0 when the caller omits it.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0) =
                MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToAdblock(zoneId: Long) = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets() = MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false) = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPrivacyStatistics(zoneId: Long) = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String) = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null) = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(permissionState: Boolean = false) = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        /**
         * Every parameter has a default, so a bare actionGlobalToBrowser() forwards -1, -1L, -1L,
         * null, null, and callers name only the values they want to change.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1L,
                tabId: Long = -1L, contentData: String? = null, searchType: String? = null)
                = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId,
                contentData, searchType)

        fun actionGlobalToCmPermStorage() = MainNavigationDirections.actionGlobalToCmPermStorage()

        /**
         * focusAddressbar is the only optional argument and becomes false when omitted; the engine
         * id, zone id and request code must always be supplied.
         */
        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String,
                focusAddressbar: Boolean = false) = MainNavigationDirections.actionGlobalToSearchEngine(
                searchengineId, zoneId, requestCode, focusAddressbar)

        fun actionGlobalToCmVpn1() = MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToRewards() = MainNavigationDirections.actionGlobalToRewards()

        /**
         * Only zoneId is required, so actionGlobalToZonesettings(3L) forwards (3L, null, 0).
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0) = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

        fun actionGlobalToCmCustomModes() = MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToLogin(requestCode: String) = MainNavigationDirections.actionGlobalToLogin(requestCode)

        /**
         * Both arguments are required, and requestCode must be non-null here, unlike
         * actionGlobalToPin, where it may be null.
         */
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String) = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToCmWebshield3() = MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToPasswordManager() = MainNavigationDirections.actionGlobalToPasswordManager()

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null) = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToBrowservpn(zoneId: Long) = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToManagePassword(url: String, user: String, password: String) = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

        fun actionGlobalToUpsell(navSrc: Int) = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three parameters default to null, so a bare call forwards three nulls and callers
         * name only the ones they set.
         */
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null, pickerMessage: String? = null) = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

        fun actionGlobalToCmPermCamera1() = MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmWebshield1() = MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToWebShield() = MainNavigationDirections.actionGlobalToWebShield()

        /**
         * action is required, and requestCode must be written out even when it is null; reason
         * alone defaults to null.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null) = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        /**
         * Needs a full ZoneModel, while tab and blockedCount default to null and 0, so
         * actionGlobalToBrowsershield(zone) forwards (zone, null, 0).
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0) = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
    }
}
