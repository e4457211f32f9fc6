/*
 * Builds the navigation requests that leave the adblock screen, as NavDirections objects that a
 * NavController can follow. The one action local to this screen, the whitelist action, carries a
 * ZoneModel and packs it into a new Bundle under the key "zone" each time its arguments are read.
 * The companion's other factories forward their arguments unchanged to MainNavigationDirections,
 * so the adblock screen reaches the global destinations through this class alone. Defaults for
 * optional arguments are fixed here and always passed on explicitly, so callers of these factories
 * get these values whatever defaults MainNavigationDirections declares.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

class AdBlockFragmentDirections {
    /**
     * As a data class, two instances holding equal zones compare equal, and the destination id is
     * always the whitelist action.
     */
    data class ActionAdblockToWhitelist(val zone: ZoneModel) : NavDirections {
        override val actionId: Int = R.id.action_adblock_to_whitelist

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check runs on ZoneModel's class at runtime, so Parcelable wins if the model
                // implements both interfaces; the key "zone" has to match the argument name the
                // whitelist destination reads.
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putParcelable("zone", this.zone as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putSerializable("zone", this.zone as Serializable)
                } else {
                    // Reached only when ZoneModel implements neither interface, and it throws when
                    // the arguments are read during navigation, not when the action object is
                    // built.
                    throw UnsupportedOperationException(ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Every read of arguments builds a fresh Bundle, so changes made to a returned
                // Bundle do not carry over to the next read.
                return result
            }
    }

    companion object {
        /**
         * Returns the action typed as NavDirections, so callers see only its id and arguments and
         * not the concrete class.
         */
        fun actionAdblockToWhitelist(zone: ZoneModel): NavDirections =
            ActionAdblockToWhitelist(zone)
        /**
         * Forwards zoneId to the global action; like the other global factories here, it adds no
         * checks of its own.
         */
        fun actionGlobalToAdblock(zoneId: Long) =
            MainNavigationDirections.actionGlobalToAdblock(zoneId)
        fun actionGlobalToAppwidgets() =
            MainNavigationDirections.actionGlobalToAppwidgets()
        fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String) =
            MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
        /**
         * All five arguments have defaults, so a bare call passes -1 for the three numbers and
         * null for both strings.
         */
        fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1, tabId: Long =
            -1, contentData: String? = null, searchType: String? = null) =
            MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId,
                contentData, searchType)
        /**
         * Only zone is required; a bare call sends a null tab and a blockedCount of 0.
         */
        fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int
        = 0) = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
        fun actionGlobalToBrowservpn(zoneId: Long) =
            MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
        fun actionGlobalToCmCustomModes() =
            MainNavigationDirections.actionGlobalToCmCustomModes()
        fun actionGlobalToCmPermCamera1() =
            MainNavigationDirections.actionGlobalToCmPermCamera1()
        fun actionGlobalToCmPermStorage() =
            MainNavigationDirections.actionGlobalToCmPermStorage()
        fun actionGlobalToCmVpn1() =
            MainNavigationDirections.actionGlobalToCmVpn1()
        fun actionGlobalToCmWebshield1() =
            MainNavigationDirections.actionGlobalToCmWebshield1()
        fun actionGlobalToCmWebshield3() =
            MainNavigationDirections.actionGlobalToCmWebshield3()
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null) =
            MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
        fun actionGlobalToDeviceWide(permissionState: Boolean = false) =
            MainNavigationDirections.actionGlobalToDeviceWide(permissionState)
        fun actionGlobalToDnsselector(dnsId: Long, requestCode: String) =
            MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)
        fun actionGlobalToLogin(requestCode: String) =
            MainNavigationDirections.actionGlobalToLogin(requestCode)
        fun actionGlobalToManagePassword(url: String, user: String, password: String) =
            MainNavigationDirections.actionGlobalToManagePassword(url, user, password)
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false) =
            MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)
        fun actionGlobalToPasswordManager() =
            MainNavigationDirections.actionGlobalToPasswordManager()
        /**
         * requestCode is nullable but has no default, so callers must pass it explicitly, even
         * when it is null.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null) =
            MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
        fun actionGlobalToPrivacyStatistics(zoneId: Long) =
            MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
        fun actionGlobalToRewards() =
            MainNavigationDirections.actionGlobalToRewards()
        fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String,
                                       focusAddressbar: Boolean = false) =
            MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
                requestCode, focusAddressbar)
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0) =
            MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null) =
            MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
        fun actionGlobalToUpsell(navSrc: Int) =
            MainNavigationDirections.actionGlobalToUpsell(navSrc)
        fun actionGlobalToVault(path: String? = null, requestCode: String? = null,
                                pickerMessage: String? = null) =
            MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)
        fun actionGlobalToWebShield() = MainNavigationDirections.actionGlobalToWebShield()
        /**
         * zone is optional next to the required zoneId; with the defaults, a call sends a null
         * zone and a focusedItemId of 0.
         */
        fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int =
            0) = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
    }
}
