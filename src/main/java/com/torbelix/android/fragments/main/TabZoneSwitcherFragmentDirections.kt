/*
 * Exposes navigation directions for the tab and zone switcher screen. Each call is forwarded, with
 * its arguments unchanged and in the same order, to the matching function of
 * MainNavigationDirections, and the NavDirections it builds is returned. Callers pass the result
 * to a NavController to reach global destinations such as the browser, zone settings, vault or PIN
 * entry. The class holds no state, and its only logic of its own is the default values some
 * parameters carry, which let callers omit optional arguments. Each body compiles only while its
 * parameter list stays in step with the matching MainNavigationDirections function.
 */
package com.torbelix.android.fragments.main

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * Only the companion object has members, so callers reach the functions through the class name
 * without creating an instance.
 */
class TabZoneSwitcherFragmentDirections {

    companion object {

        fun actionGlobalToAdblock(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToAdblock(zoneId)
        }

        fun actionGlobalToAppwidgets(): NavDirections {
            return MainNavigationDirections.actionGlobalToAppwidgets()
        }

        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections {
            return MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
        }

        /**
         * Every argument has a default, so a bare call is valid: the three numeric ones fall back
         * to -1 and the two strings to null, and these values reach MainNavigationDirections as
         * given.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1, tabId: Long = -1, contentData: String? = null, searchType: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)
        }

        /**
         * The zone is required while the tab may be null, and blockedCount is 0 when not passed.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
        }

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        }

        fun actionGlobalToCmCustomModes(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmCustomModes()
        }

        fun actionGlobalToCmPermCamera1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmPermCamera1()
        }

        fun actionGlobalToCmPermStorage(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmPermStorage()
        }

        fun actionGlobalToCmVpn1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmVpn1()
        }

        fun actionGlobalToCmWebshield1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmWebshield1()
        }

        fun actionGlobalToCmWebshield3(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmWebshield3()
        }

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        }

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        }

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections {
            return MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)
        }

        fun actionGlobalToLogin(requestCode: String): NavDirections {
            return MainNavigationDirections.actionGlobalToLogin(requestCode)
        }

        fun actionGlobalToManagePassword(url: String, user: String, password: String): NavDirections {
            return MainNavigationDirections.actionGlobalToManagePassword(url, user, password)
        }

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        }

        fun actionGlobalToPasswordManager(): NavDirections {
            return MainNavigationDirections.actionGlobalToPasswordManager()
        }

        /**
         * requestCode is nullable but has no default, so callers must pass it explicitly, even as
         * null; only reason may be omitted.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        }

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        }

        fun actionGlobalToRewards(): NavDirections {
            return MainNavigationDirections.actionGlobalToRewards()
        }

        /**
         * The three leading arguments are required and focusAddressbar is false unless given; for
         * example, actionGlobalToSearchEngine(5, 2, code) forwards (5, 2, code, false).
         */
        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String, focusAddressbar: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)
        }

        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
        }

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        }

        fun actionGlobalToUpsell(navSrc: Int): NavDirections {
            return MainNavigationDirections.actionGlobalToUpsell(navSrc)
        }

        /**
         * All three arguments are optional and nullable, so a plain call forwards (null, null,
         * null).
         */
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null, pickerMessage: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)
        }

        fun actionGlobalToWebShield(): NavDirections {
            return MainNavigationDirections.actionGlobalToWebShield()
        }

        /**
         * zoneId is required even when a zone object is also passed; the zone defaults to null and
         * focusedItemId to 0.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        }
    }
}
