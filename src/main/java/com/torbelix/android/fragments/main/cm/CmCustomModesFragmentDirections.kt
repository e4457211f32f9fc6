/*
 * Offers a fixed set of global navigation actions as companion functions. Each function forwards
 * its arguments unchanged to the matching MainNavigationDirections call and returns the
 * NavDirections that call builds. The private constructor leaves the companion as the only entry
 * point. Default values declared here are evaluated at this layer and passed on explicitly, so
 * callers that omit an argument get these defaults whatever the target function declares.
 */
package com.torbelix.android.fragments.main.cm

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

class CmCustomModesFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections =
            MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
        
        fun actionGlobalToAppwidgets(): NavDirections =
            MainNavigationDirections.actionGlobalToAppwidgets()

        /**
         * tab defaults to null and blockedCount to 0 when omitted.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
        
        fun actionGlobalToCmPermStorage(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermStorage()
        
        /**
         * focusAddressbar is false unless the caller passes true; the other three arguments are
         * required.
         */
        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String,
				focusAddressbar: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToSearchEngine(
				searchengineId, zoneId, requestCode, focusAddressbar)
        
        /**
         * Called with no argument, this forwards false.
         */
        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        
        fun actionGlobalToWebShield(): NavDirections =
            MainNavigationDirections.actionGlobalToWebShield()
        
        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        
        /**
         * requestCode is nullable but has no default, so callers must pass it, even as null; only
         * reason may be omitted.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        
        fun actionGlobalToUpsell(navSrc: Int): NavDirections =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)
        
        /**
         * All five parameters have defaults, so actionGlobalToBrowser() with no arguments forwards
         * -1, -1, -1, null and null.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1, tabId: Long = -1,
				contentData: String? = null, searchType: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToBrowser(
				openAfterOnboarding, zoneId, tabId, contentData, searchType)
        
        fun actionGlobalToPasswordManager(): NavDirections =
            MainNavigationDirections.actionGlobalToPasswordManager()
        
        /**
         * zoneId is required, while zone defaults to null and focusedItemId to 0.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null,
				focusedItemId: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        
        fun actionGlobalToAdblock(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToAdblock(zoneId)
        
        fun actionGlobalToRewards(): NavDirections =
            MainNavigationDirections.actionGlobalToRewards()
        
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)
        
        fun actionGlobalToCmCustomModes(): NavDirections =
            MainNavigationDirections.actionGlobalToCmCustomModes()
        
        fun actionGlobalToCmWebshield3(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield3()
        
        /**
         * Like actionGlobalToBrowsershield but without a tab; blockedCount again defaults to 0.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
        
        /**
         * Callable with no arguments, in which case a null confirmationCode is forwarded.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        
        /**
         * passphraseRequest is false unless given.
         */
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
            MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        
        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        
        fun actionGlobalToLogin(requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToLogin(requestCode)
        
        fun actionGlobalToCmPermCamera1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermCamera1()
        
        /**
         * Omitting speedDial forwards null.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        
        /**
         * Each of the three strings defaults to null, so any subset can be given by name.
         */
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null,
				pickerMessage: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)
        
        /**
         * All three strings are non-null and required.
         */
        fun actionGlobalToManagePassword(url: String, user: String, password: String): NavDirections =
            MainNavigationDirections.actionGlobalToManagePassword(url, user, password)
        
        fun actionGlobalToCmVpn1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmVpn1()
        
        fun actionGlobalToCmWebshield1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield1()
        
    }
}
