/*
 * Lists the navigation actions that the zone settings screen can trigger, each returning a
 * NavDirections that a NavController can navigate with. Every global action forwards its arguments
 * unchanged to the same-named function of MainNavigationDirections, so the defaults declared here
 * are the values used when callers omit an argument. The one local action, to the search engine
 * screen, is built by the nested ActionZonesettingsToSearchengines, which packs its four values
 * into a Bundle under the action id R.id.action_zonesettings_to_searchengines.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * Holds no state; all entry points are in the companion object and are called on the class name
 * without an instance.
 */
class ZoneSettingsFragmentDirections {
    companion object {
        /**
         * speedDial defaults to null, so this action can be built without one.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        }

        public fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        }

        fun actionGlobalToPasswordManager(): NavDirections {
            return MainNavigationDirections.actionGlobalToPasswordManager()
        }

        /**
         * zoneId is required, while zone and focusedItemId default to null and 0, matching the
         * defaults of ZoneSettingsFragmentArgs.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
        }

        fun actionGlobalToAdblock(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToAdblock(zoneId)
        }

        fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
        }

        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
        }

        fun actionGlobalToWebShield(): NavDirections {
            return MainNavigationDirections.actionGlobalToWebShield()
        }

        fun actionGlobalToCmWebshield1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmWebshield1()
        }

        fun actionGlobalToCmWebshield3(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmWebshield3()
        }

        /**
         * requestCode is non-null here, unlike in actionGlobalToVault and actionGlobalToPin, where
         * it may be null.
         */
        fun actionGlobalToLogin(requestCode: String): NavDirections {
            return MainNavigationDirections.actionGlobalToLogin(requestCode)
        }

        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)
        }

        fun actionGlobalToAppwidgets(): NavDirections {
            return MainNavigationDirections.actionGlobalToAppwidgets()
        }

        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections {
            return MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)
        }

        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        }

        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections {
            return MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        }

        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        }

        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections {
            return MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        }

        fun actionGlobalToUpsell(navSrc: Int): NavDirections {
            return MainNavigationDirections.actionGlobalToUpsell(navSrc)
        }

        fun actionGlobalToRewards(): NavDirections {
            return MainNavigationDirections.actionGlobalToRewards()
        }

        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
        }

        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        }

        fun actionGlobalToCmCustomModes(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmCustomModes()
        }

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToManagePassword(url, user, password)
        }

        fun actionGlobalToCmVpn1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmVpn1()
        }

        fun actionGlobalToCmPermStorage(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmPermStorage()
        }

        /**
         * Every parameter has a default, so a call with no arguments is valid; the numeric ones
         * default to -1 and the strings to null.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections {
            return MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)
        }

        fun actionGlobalToCmPermCamera1(): NavDirections {
            return MainNavigationDirections.actionGlobalToCmPermCamera1()
        }

        /**
         * Takes the same parameters as actionZonesettingsToSearchengines, but it goes through the
         * global action in MainNavigationDirections rather than the local one.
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
                focusAddressbar
            )
        }

        /**
         * Unlike the methods above, this builds the local action itself instead of forwarding to
         * MainNavigationDirections; focusAddressbar defaults to false.
         */
        fun actionZonesettingsToSearchengines(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections {
            return ActionZonesettingsToSearchengines(
                searchengineId,
                zoneId,
                requestCode,
                focusAddressbar
            )
        }
    }

    /**
     * Immutable carrier for one navigation request; equals and hashCode are written by hand over
     * all four fields, so two instances with the same values compare equal and hash alike.
     */
    public class ActionZonesettingsToSearchengines(
        val searchengineId: Long,
        val zoneId: Long,
        val requestCode: String,
        val focusAddressbar: Boolean
    ) : NavDirections {
        /**
         * actionId is fixed for every instance by the R.id constant and identifies the action in
         * the navigation graph.
         */
        override val actionId: Int = R.id.action_zonesettings_to_searchengines
        /**
         * A new Bundle is built on every read, so changes a caller makes to a returned Bundle do
         * not reach later reads. requestCode is stored under the camel-case key "requestCode",
         * while the other three values use snake-case keys.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("searchengine_id", this.searchengineId)
                result.putLong("zone_id", this.zoneId)
                result.putString("requestCode", this.requestCode)
                result.putBoolean("focus_addressbar", this.focusAddressbar)
                return result
            }

        /**
         * Fields are compared in declaration order, and the first mismatch returns false;
         * requestCode uses String equality, not identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionZonesettingsToSearchengines) return false
            if (this.searchengineId != other.searchengineId) return false
            if (this.zoneId != other.zoneId) return false
            if (this.requestCode != other.requestCode) return false
            return this.focusAddressbar == other.focusAddressbar
        }

        /**
         * Folds the four fields with multiplier 31 in the same order as equals, adding 1 or 0 for
         * the Boolean, and Int overflow wraps silently. Example: searchengineId 1, zoneId 2,
         * requestCode "a" (hash 97) and focusAddressbar true give 31*(31*(31*1+2)+97)+1 = 34721.
         */
        override fun hashCode(): Int {
            return (31 * (31 * (31 * this.searchengineId.hashCode() + this.zoneId.hashCode()) + this.requestCode.hashCode()) +
                    (if (this.focusAddressbar) 1 else 0))
        }

        /**
         * Lists the four fields in declaration order, e.g.
         * ActionZonesettingsToSearchengines(searchengineId=1, zoneId=2, requestCode=a,
         * focusAddressbar=true).
         */
        override fun toString(): String {
            return ("ActionZonesettingsToSearchengines(searchengineId=" + this.searchengineId
                    + ", zoneId=" + this.zoneId + ", requestCode=" + this.requestCode
                    + ", focusAddressbar=" + this.focusAddressbar + ")")
        }
    }
}
