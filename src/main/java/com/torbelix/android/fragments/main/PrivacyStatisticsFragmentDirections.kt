/*
 * Supplies the navigation actions available from the privacy statistics screen, each returning a
 * NavDirections for a NavController to follow. Almost every companion method forwards its
 * arguments unchanged to the matching MainNavigationDirections method, so those global actions
 * behave the same from every screen. Only actionPrivacyStatisticsToTimePeriod is local. It builds
 * a private NavDirections that packs a zone id and a duration into a Bundle. The class is never
 * instantiated; callers use only the companion methods.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

@StabilityInferred(parameters = 0)
class PrivacyStatisticsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToAdblock(
            zoneId: Long
        ): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId)

        fun actionGlobalToAppwidgets(): NavDirections =
            MainNavigationDirections.actionGlobalToAppwidgets()

        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId,
            folderId, title)

        /**
         * The -1 and null defaults are passed through as they are, so the caller and
         * MainNavigationDirections must agree on how those values are read.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding,
            zoneId, tabId, contentData, searchType)

        /**
         * A ZoneModel is passed as a whole object, not as an id, unlike most other actions here.
         * The tab may be null and the blocked count defaults to 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone,
            tab, blockedCount)

        fun actionGlobalToBrowservpn(
            zoneId: Long
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

        fun actionGlobalToCmCustomModes(): NavDirections =
            MainNavigationDirections.actionGlobalToCmCustomModes()

        fun actionGlobalToCmPermCamera1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermCamera1()

        fun actionGlobalToCmPermStorage(): NavDirections =
            MainNavigationDirections.actionGlobalToCmPermStorage()

        fun actionGlobalToCmVpn1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmVpn1()

        fun actionGlobalToCmWebshield1(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield1()

        fun actionGlobalToCmWebshield3(): NavDirections =
            MainNavigationDirections.actionGlobalToCmWebshield3()

        fun actionGlobalToConfirmAccount(
            confirmationCode: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

        fun actionGlobalToDeviceWide(
            permissionState: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

        fun actionGlobalToDnsselector(
            dnsId: Long,
            requestCode: String
        ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId,
            requestCode)

        fun actionGlobalToLogin(
            requestCode: String
        ): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)

        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url,
            user, password)

        fun actionGlobalToMyAccount(
            passphraseRequest: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

        fun actionGlobalToPasswordManager(): NavDirections =
            MainNavigationDirections.actionGlobalToPasswordManager()

        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null,
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode,
            reason)

        fun actionGlobalToPrivacyStatistics(
            zoneId: Long
        ): NavDirections = MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

        fun actionGlobalToRewards(): NavDirections =
            MainNavigationDirections.actionGlobalToRewards()

        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false,
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
            zoneId, requestCode, focusAddressbar)

        fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone,
            blockedCount)

        fun actionGlobalToSpeeddialeditor(
            speedDial: SpeedDial? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

        fun actionGlobalToUpsell(
            navSrc: Int
        ): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)

        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode,
            pickerMessage)

        fun actionGlobalToWebShield(): NavDirections =
            MainNavigationDirections.actionGlobalToWebShield()

        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId,
            zone, focusedItemId)

        /**
         * Unlike the global actions above, this one does not delegate. It wraps the two values in
         * the private class below, so the action id and argument keys are decided in this file.
         */
        fun actionPrivacyStatisticsToTimePeriod(
            zoneId: Long,
            duration: Int
        ): NavDirections = ActionPrivacyStatisticsToTimePeriod(zoneId,
            duration)
    }

    /**
     * A value-style NavDirections holding the zone id and duration. Two instances with the same
     * values are treated as the same navigation request.
     */
    private class ActionPrivacyStatisticsToTimePeriod(
        public val zoneId: Long,
        public val duration: Int
    ) : NavDirections {
        /**
         * Each instance reports the same action id, action_privacy_statistics_to_time_period, from
         * the app's R class. That id must exist in the navigation graph, or navigating with it
         * fails.
         */
        override val actionId: Int =
                com.torbelix.android.R.id.action_privacy_statistics_to_time_period

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so changes a caller makes to
                // one returned bundle never show up in later reads.
                val result = Bundle()
                // The keys are snake_case ("zone_id", "duration") even though the properties are
                // camelCase. They must match the argument names the destination reads.
                result.putLong("zone_id", this.zoneId)
                result.putInt("duration", this.duration)
                return result
            }

        override fun toString(): String =
            "ActionPrivacyStatisticsToTimePeriod(zoneId=$zoneId, duration=$duration)"

        /**
         * Combines both fields with the usual 31 multiplier. For example, zoneId 5 and duration 7
         * give 31 * 5 + 7 = 162. This agrees with equals, which compares the same two fields.
         */
        override fun hashCode(): Int {
            var result = zoneId.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            // Identity is a shortcut. Otherwise the type and both fields must match, so instances
            // of any other NavDirections type are never equal to this one.
            if (this === other) return true
            if (other !is ActionPrivacyStatisticsToTimePeriod) return false
            if (this.zoneId != other.zoneId) return false
            if (this.duration != other.duration) return false
            return true
        }
    }
}
