/*
 * Collects the global navigation actions reachable from the CmPermDWVPN fragment as companion
 * functions, so callers write CmPermDWVPNFragmentDirections.actionGlobalToVault() without creating
 * an instance, which the private constructor forbids. Every function builds its NavDirections by
 * calling the same-named function on MainNavigationDirections and passing its arguments through
 * unchanged and in the same order. No state is kept, so the functions can be called in any order
 * and each call returns whatever the shared navigation class builds.
 */
package com.torbelix.android.fragments.main.cm

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class CmPermDWVPNFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()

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
         * confirmationCode defaults to null, so actionGlobalToConfirmAccount() and
         * actionGlobalToConfirmAccount(null) forward the same argument.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        /**
         * Both arguments are required here; there is no default for dnsId or requestCode, unlike
         * most other actions in this object.
         */
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        fun actionGlobalToLogin(requestCode: String): NavDirections =
            MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(
            url,
            user, password
        )

        fun actionGlobalToPasswordManager(): NavDirections =
            MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode is nullable but has no default, so callers must pass it explicitly, even as
         * null; only reason may be omitted.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null):
                NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        /**
         * The two Long IDs are forwarded positionally, searchengineId before zoneId, so swapping
         * them at a call site compiles silently; focusAddressbar defaults to false.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(
            searchengineId,
            zoneId, requestCode, focusAddressbar
        )

        /**
         * blockedCount defaults to 0 when the caller has no count to report.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
            MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        /**
         * All three arguments are nullable and default to null, so actionGlobalToVault() with no
         * arguments is a valid call.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(
            path, requestCode,
            pickerMessage
        )

        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

        /**
         * Only zone is required; tab defaults to null and blockedCount to 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

        fun actionGlobalToUpsell(navSrc: Int): NavDirections {
            return MainNavigationDirections.actionGlobalToUpsell(navSrc)
        }

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        }

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        }

        fun actionGlobalToRewards(): NavDirections {
            return MainNavigationDirections.actionGlobalToRewards()
        }

        fun actionGlobalToAdblock(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToAdblock(zoneId)
        }

        /**
         * The three numeric parameters default to -1; for example, actionGlobalToBrowser(zoneId =
         * 5) forwards (-1, 5, -1, null, null) to MainNavigationDirections.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1, tabId: Long = -1,
                                  contentData: String? = null, searchType: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId,
                contentData, searchType)
        }

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        }

        /**
         * zone is optional and defaults to null, and focusedItemId defaults to 0, so a caller
         * holding only the ID can pass zoneId alone.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        }

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        }

        /**
         * All three arguments are required and forwarded in the order zoneId, folderId, title.
         */
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String): NavDirections {
            return MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
        }
    }
}
