/*
 * Exposes the app-wide navigation actions to the infected-files screen under its own class name.
 * Each function in the companion object passes its arguments unchanged and in the same order to
 * the function of the same name in MainNavigationDirections, and returns the NavDirections it
 * builds, ready to hand to a NavController's navigate call. No state is kept and the functions can
 * be called in any order. The default values declared here are what gets sent when a caller leaves
 * out an argument, so changing a default here changes what every such call sends.
 */
package com.torbelix.android.fragments.main.av

import androidx.navigation.NavDirections

import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * The private constructor keeps the class from being created, so callers use only the companion
 * functions, for example AvInfectedFilesFragmentDirections.actionGlobalToUpsell(navSrc).
 */
class AvInfectedFilesFragmentDirections private constructor() {
    companion object {
        /**
         * When the caller leaves out permissionState, false is sent.
         */
        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        }

        fun actionGlobalToUpsell(navSrc: Int): NavDirections {
            return MainNavigationDirections.actionGlobalToUpsell(navSrc)
        }

        /**
         * requestCode must be given but may be null, and reason defaults to null, so a
         * two-argument call sends (action, requestCode, null).
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null):
                NavDirections{
            return MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        }

        fun actionGlobalToCmWebshield1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmWebshield1()
        }

        /**
         * All three arguments default to null, so a call with no arguments sends (null, null,
         * null).
         */
        fun actionGlobalToVault(
                path: String? = null,
                requestCode: String? = null,
                pickerMessage: String? = null
            ) : NavDirections {
                return MainNavigationDirections.actionGlobalToVault(
                        path,
                        requestCode,
                        pickerMessage
                        )
            }

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections {
            return   MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)
        }

        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        }

        fun actionGlobalToLogin(requestCode: String): NavDirections {
            return MainNavigationDirections.actionGlobalToLogin(requestCode)
        }

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        }

        /**
         * Unlike the vault action, this one has no defaults, so zoneId, folderId and title must
         * all be given.
         */
        fun actionGlobalToBookmarks(
                zoneId: Long,
                folderId: Long,
                title: String
            ) : NavDirections {
                return MainNavigationDirections.actionGlobalToBookmarks(
                        zoneId,
                        folderId,
                        title
                        )
            }

        fun actionGlobalToPrivacyStatistics(zoneId: Long) : NavDirections {
            return MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        }

        /**
         * speedDial defaults to null; when a SpeedDial is given, it is passed on to the
         * destination as its argument.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        }

        fun actionGlobalToAdblock(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToAdblock(zoneId)
        }

        fun actionGlobalToWebShield(): NavDirections {
            return MainNavigationDirections.actionGlobalToWebShield()
        }

        fun actionGlobalToAppwidgets(): NavDirections {
            return MainNavigationDirections.actionGlobalToAppwidgets()
        }

        /**
         * searchengineId, zoneId and requestCode are required, and focusAddressbar defaults to
         * false and is sent last, after requestCode.
         */
        fun actionGlobalToSearchEngine(
                searchengineId: Long,
                zoneId: Long,
                requestCode: String,
                focusAddressbar: Boolean = false
            ): NavDirections {
                return MainNavigationDirections.actionGlobalToSearchEngine(
                searchengineId,
                zoneId,
                requestCode,
                focusAddressbar)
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

        /**
         * tab defaults to null and blockedCount to 0, so actionGlobalToBrowsershield(zone) sends
         * (zone, null, 0).
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
        }

        /**
         * Every argument has a default, so a call with no arguments sends (-1, -1L, -1L, null,
         * null); named arguments let a caller set only one of them, such as tabId.
         */
        fun actionGlobalToBrowser(
                openAfterOnboarding: Int = -1,
                zoneId: Long = -1L,
                tabId: Long = -1L,
                contentData: String? = null,
                searchType: String? = null
            ): NavDirections {
                return MainNavigationDirections.actionGlobalToBrowser(
                        openAfterOnboarding,
                        zoneId,
                        tabId,
                        contentData,
                        searchType
                        )
            }

        fun actionGlobalToCmWebshield3(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmWebshield3()
        }

        fun actionGlobalToPasswordManager(): NavDirections {
            return MainNavigationDirections.actionGlobalToPasswordManager()
        }

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        }

        /**
         * url, user and password are all required and sent in that order; because all three are
         * Strings, swapping two of them still compiles but puts each value in the wrong slot.
         */
        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToManagePassword(
                url, user, password
            )
        }

        fun actionGlobalToRewards(): NavDirections {
            return MainNavigationDirections.actionGlobalToRewards()
        }

        /**
         * blockedCount defaults to 0, so actionGlobalToSecurityscan(zone) sends (zone, 0).
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
        }

        /**
         * zone defaults to null and focusedItemId to 0, so actionGlobalToZonesettings(7L) sends
         * (7L, null, 0).
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0): NavDirections {
            return MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        }
    }
}
