/*
 * Builds the NavDirections objects that a DNS selector screen hands to the navigation controller.
 * Every companion function except the editor one passes its arguments unchanged to
 * MainNavigationDirections, so those action ids and bundles are defined there. Only the editor
 * action is built in this file. ActionDnsselectorToEditor holds an optional Dns and writes it into
 * a new Bundle under the key "dns" each time its arguments are read. Its equality and hash code
 * depend only on that Dns value.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.dns.Dns
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

@StabilityInferred(parameters = 0)
class DnsSelectorFragmentDirections {
    public companion object {
        /**
         * With the default null, the editor gets a null "dns" entry if Dns is Parcelable or
         * Serializable, and no entry if it is neither.
         */
        public fun actionDnsselectorToEditor(dns: Dns? = null): NavDirections =
                ActionDnsselectorToEditor(dns)

        public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToAdblock(zoneId)

        public fun actionGlobalToAppwidgets(): NavDirections =
                MainNavigationDirections.actionGlobalToAppwidgets()

        public fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String,
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * The -1 ids and null strings are passed on as they are, so a caller that only needs to
         * open the browser can call this with no arguments.
         */
        public fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(
                openAfterOnboarding,
                zoneId,
                tabId,
                contentData,
                searchType)

        public fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab,
                blockedCount)

        public fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        public fun actionGlobalToCmCustomModes(): NavDirections =
                MainNavigationDirections.actionGlobalToCmCustomModes()

        public fun actionGlobalToCmPermCamera1(): NavDirections =
                MainNavigationDirections.actionGlobalToCmPermCamera1()

        public fun actionGlobalToCmPermStorage(): NavDirections =
                MainNavigationDirections.actionGlobalToCmPermStorage()

        public fun actionGlobalToCmVpn1(): NavDirections =
                MainNavigationDirections.actionGlobalToCmVpn1()

        public fun actionGlobalToCmWebshield1(): NavDirections =
                MainNavigationDirections.actionGlobalToCmWebshield1()

        public fun actionGlobalToCmWebshield3(): NavDirections =
                MainNavigationDirections.actionGlobalToCmWebshield3()

        public fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
                MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        public fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        public fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
                MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

        public fun actionGlobalToLogin(requestCode: String): NavDirections =
                MainNavigationDirections.actionGlobalToLogin(requestCode)

        public fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String,
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user,
                password)

        public fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        public fun actionGlobalToPasswordManager(): NavDirections =
                MainNavigationDirections.actionGlobalToPasswordManager()

        /**
         * requestCode is nullable but has no default, so callers must pass it explicitly even when
         * it is null.
         */
        public fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

        public fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        public fun actionGlobalToRewards(): NavDirections =
                MainNavigationDirections.actionGlobalToRewards()

        public fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false,
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
                zoneId, requestCode, focusAddressbar)

        public fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0):
                NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone,
                blockedCount)

        public fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
                MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        public fun actionGlobalToUpsell(navSrc: Int): NavDirections =
                MainNavigationDirections.actionGlobalToUpsell(navSrc)

        /**
         * All three arguments default to null, so the call with no arguments forwards three nulls.
         */
        public fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode,
                pickerMessage)

        public fun actionGlobalToWebShield(): NavDirections =
                MainNavigationDirections.actionGlobalToWebShield()

        public fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0,
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
                focusedItemId)
    }

    /**
     * Directions for the editor action; the Dns is fixed at construction and never reassigned.
     */
    class ActionDnsselectorToEditor(
        dns: Dns? = null,
    ) : NavDirections {
        /**
         * The navigation graph looks up this action's destination by this resource id.
         */
        public override val actionId: Int = R.id.action_dnsselector_to_editor

        private val dns: Dns? = dns

        /**
         * Builds a new Bundle on each read, so changing a returned Bundle does not affect later
         * reads.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The checks test the Dns class, not the instance, so the same branch runs whether
                // dns is null or not. The Parcelable branch runs first, so it is chosen when Dns
                // implements both types. If Dns implements neither, an empty Bundle is returned.
                if (Parcelable::class.java.isAssignableFrom(Dns::class.java)) {
                    // Casting null to Parcelable? succeeds, so a null dns is stored as a null
                    // value under "dns" instead of throwing.
                    result.putParcelable("dns", this.dns as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Dns::class.java)) {
                    result.putSerializable("dns", this.dns as Serializable?)
                }
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact class comparison means an instance of a subclass never equals this one,
            // even when it holds the same Dns.
            if (other == null || this::class != other::class) return false

            other as ActionDnsselectorToEditor

            // Compares with Dns.equals, and two null values count as equal.
            if (dns != other.dns) return false

            return true
        }

        public override fun hashCode(): Int {
            // A null dns hashes to 0, which keeps hashCode consistent with equals for two
            // directions that both hold null.
            val result = dns?.hashCode() ?: 0
            return result
        }

        public override fun toString(): String =
                "ActionDnsselectorToEditor(dns=$dns)"
    }
}
