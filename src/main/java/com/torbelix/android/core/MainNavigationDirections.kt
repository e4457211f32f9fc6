/*
 * Builds the navigation requests for the actions named action_global_* in the main navigation
 * graph. Each nested class implements NavDirections by pairing a fixed action id from R.id with a
 * Bundle of its own constructor values. The companion object offers one factory per action, and
 * actions without arguments use ActionOnlyNavDirections instead of a dedicated class. A caller
 * gets a NavDirections from a factory and passes it to the Navigation component, which reads
 * actionId and arguments. Every nested class keeps immutable fields and defines equals, hashCode
 * and toString over exactly those fields, so two requests with the same values compare equal.
 */
package com.torbelix.android.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

/**
 * Has no state of its own; it only groups the direction classes and the companion factories, so
 * callers normally use MainNavigationDirections.actionGlobalTo… and never create this class.
 */
class MainNavigationDirections {
    /**
     * Carries a required action string plus a nullable requestCode and reason. The nullable fields
     * are still written, so the receiver finds the keys holding null rather than finding them
     * missing.
     */
    class ActionGlobalToPin(
        val action: String,
        val requestCode: String?,
        val reason: String?
    ) : NavDirections {

        /**
         * The id must name an action the current navigation graph knows; navigating with an
         * unknown id fails with an exception instead of being ignored.
         */
        override val actionId = R.id.action_global_to_pin

        /**
         * The getter builds a new Bundle on every read, so changing a returned Bundle never alters
         * this object. The key strings are the contract with the destination; renaming one here
         * alone breaks the hand-off.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("action", this.action)
                result.putString("reason", this.reason)
                result.putString("requestCode", this.requestCode)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToPin(action=$action, requestCode=$requestCode, reason=$reason)"
        }

        /**
         * Compares field by field after the identity and type checks. The nested classes are final
         * by Kotlin default, so only another ActionGlobalToPin can pass the is-check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToPin) return false

            if (action != other.action) return false
            if (requestCode != other.requestCode) return false
            if (reason != other.reason) return false

            return true
        }

        /**
         * Folds the fields with the usual multiply-by-31 scheme, using 0 for a null field, which
         * keeps it consistent with equals. With requestCode and reason both null the result is
         * action.hashCode() * 31 * 31, that is action.hashCode() * 961.
         */
        override fun hashCode(): Int {
            var result = action.hashCode()
            result = 31 * result + (requestCode?.hashCode() ?: 0)
            result = 31 * result + (reason?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * All three values are non-null strings and all three go into the Bundle as plain string
     * entries.
     */
    class ActionGlobalToManagePassword(
        val url: String,
        val user: String,
        val password: String
    ) : NavDirections {

        override val actionId = R.id.action_global_to_manage_password

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putString("user", this.user)
                result.putString("password", this.password)
                return result
            }

        /**
         * Folds url, then user, then password in that order; swapping two values generally changes
         * the hash, just as equals treats each position separately.
         */
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + user.hashCode()
            result = 31 * result + password.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalToManagePassword(url=$url, user=$user, password=$password)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToManagePassword) return false

            if (url != other.url) return false
            if (user != other.user) return false
            if (password != other.password) return false

            return true
        }
    }

    /**
     * The single argument is non-null, so hashCode can call requestCode.hashCode() directly
     * without a null fallback.
     */
    class ActionGlobalToLogin(val requestCode: String) : NavDirections {

        override val actionId = R.id.action_global_to_login

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("requestCode", this.requestCode)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToLogin(requestCode=$requestCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToLogin) return false

            if (requestCode != other.requestCode) return false

            return true
        }

        override fun hashCode(): Int {
            return requestCode.hashCode()
        }

    }

    /**
     * The Bundle key is the snake_case "confirmation_code" while the property is camelCase, so the
     * destination must read that exact key. With the default null the key is still present, and
     * hashCode returns 0.
     */
    class ActionGlobalToConfirmAccount(
        val confirmationCode: String? = null
    ) : NavDirections {

        override val actionId = R.id.action_global_to_confirm_account

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("confirmation_code", this.confirmationCode)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToConfirmAccount(confirmationCode=$confirmationCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToConfirmAccount) return false

            if (confirmationCode != other.confirmationCode) return false

            return true
        }

        override fun hashCode(): Int {
            return confirmationCode?.hashCode() ?: 0
        }

    }

    class ActionGlobalToDnsselector(
        val dnsId: Long,
        val requestCode: String
    ) : NavDirections {

        override val actionId = R.id.action_global_to_dnsselector

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // dnsId goes in as a long under "dns_id"; reading it back as an int would not
                // return this value, because a Bundle does not convert between number types.
                result.putLong("dns_id", this.dnsId)
                result.putString("requestCode", this.requestCode)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToDnsselector(dnsId=$dnsId, requestCode=$requestCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToDnsselector) return false

            if (dnsId != other.dnsId) return false
            if (requestCode != other.requestCode) return false

            return true
        }

        override fun hashCode(): Int {
            // Long.hashCode xors the high and low 32 bits, so dnsId = 5 hashes to 5, and with
            // requestCode hashing to h the result is 5 * 31 + h = 155 + h.
            var result = dnsId.hashCode()
            result = 31 * result + requestCode.hashCode()
            return result
        }

    }

    /**
     * navSrc is written as an int under the snake_case key "nav_src".
     */
    class ActionGlobalToUpsell(val navSrc: Int) : NavDirections {

        override val actionId = R.id.action_global_to_upsell

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("nav_src", this.navSrc)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToUpsell(navSrc=$navSrc)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToUpsell) return false

            if (navSrc != other.navSrc) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int is its own hash, so navSrc is returned unchanged; this stays consistent with
            // equals, which compares only navSrc.
            return navSrc
        }

    }

    /**
     * passphraseRequest defaults to false both here and in the factory, so calling with no
     * argument still writes passphraseRequest = false into the Bundle.
     */
    class ActionGlobalToMyAccount(
        val passphraseRequest: Boolean = false
    ) : NavDirections {

        override val actionId = R.id.action_global_to_my_account

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("passphraseRequest", this.passphraseRequest)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToMyAccount(passphraseRequest=$passphraseRequest)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToMyAccount) return false

            if (passphraseRequest != other.passphraseRequest) return false

            return true
        }

        /**
         * Maps true to 1 and false to 0, so there are just two hash values, matching the two
         * possible equality groups.
         */
        override fun hashCode(): Int {
            return if (passphraseRequest) 1 else 0
        }

    }

    /**
     * All three arguments are optional strings, and every key is written even when its value is
     * null.
     */
    class ActionGlobalToVault(
        val path: String? = null,
        val requestCode: String? = null,
        val pickerMessage: String? = null
    ) : NavDirections {

        override val actionId = R.id.action_global_to_vault

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                result.putString("requestCode", this.requestCode)
                result.putString("pickerMessage", this.pickerMessage)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToVault(path=$path, requestCode=$requestCode, pickerMessage=$pickerMessage)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToVault) return false

            if (path != other.path) return false
            if (requestCode != other.requestCode) return false
            if (pickerMessage != other.pickerMessage) return false

            return true
        }

        override fun hashCode(): Int {
            // path is nullable, yet path.hashCode() compiles because Kotlin's Any?.hashCode
            // extension returns 0 for null, so it behaves like the ?: 0 form on the next two
            // lines.
            var result = path.hashCode()
            result = 31 * result + (requestCode?.hashCode() ?: 0)
            result = 31 * result + (pickerMessage?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Carries the zone both as a required id and as an optional full ZoneModel, plus an item id
     * for the destination to focus.
     */
    class ActionGlobalToZonesettings(
        val zoneId: Long,
        val zone: ZoneModel?,
        val focusedItemId: Int
    ) : NavDirections {

        override val actionId = R.id.action_global_to_zonesettings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zone_id", this.zoneId)
                // A ZoneModel can only go into a Bundle as Parcelable or Serializable, so the code
                // checks at run time which interface its class implements. ZoneModel::class is
                // fixed, so every call takes the same branch, and Parcelable wins when both apply.
                // The nullable cast lets a null zone through as a null entry.
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putParcelable("zone", this.zone as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putSerializable("zone", this.zone as Serializable?)
                }
                // If ZoneModel implemented neither interface, no "zone" key would be written here
                // at all, whereas the browser-shield and security-scan directions throw in that
                // case.
                result.putInt("focused_item_id", this.focusedItemId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToZonesettings(zoneId=$zoneId, zone=$zone, focusedItemId=$focusedItemId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToZonesettings) return false

            if (zoneId != other.zoneId) return false
            if (zone != other.zone) return false
            if (focusedItemId != other.focusedItemId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = zoneId.hashCode()
            result = 31 * result + (zone?.hashCode() ?: 0)
            result = 31 * result + focusedItemId.hashCode()
            return result
        }

    }

    /**
     * Combines two long ids, a required requestCode and a focus flag; every value is written under
     * its own key, and all are required by this constructor.
     */
    class ActionGlobalToSearchEngine(
        val searchengineId: Long,
        val zoneId: Long,
        val requestCode: String,
        val focusAddressbar: Boolean
    ) : NavDirections {

        override val actionId = R.id.action_global_to_search_engine

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("searchengine_id", this.searchengineId)
                result.putLong("zone_id", this.zoneId)
                result.putString("requestCode", this.requestCode)
                result.putBoolean("focus_addressbar", this.focusAddressbar)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToSearchEngine(searchengineId=$searchengineId, zoneId=$zoneId, requestCode=$requestCode, focusAddressbar=$focusAddressbar)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToSearchEngine) return false

            if (searchengineId != other.searchengineId) return false
            if (zoneId != other.zoneId) return false
            if (requestCode != other.requestCode) return false
            if (focusAddressbar != other.focusAddressbar) return false

            return true
        }

        /**
         * For searchengineId = 2, zoneId = 3, a requestCode hashing to h and focusAddressbar =
         * true: 2 * 31 + 3 = 65, then 65 * 31 + h = 2015 + h, then (2015 + h) * 31 + 1.
         */
        override fun hashCode(): Int {
            var result = searchengineId.hashCode()
            result = 31 * result + zoneId.hashCode()
            result = 31 * result + requestCode.hashCode()
            result = 31 * result + (if (focusAddressbar) 1 else 0)
            return result
        }

    }

    /**
     * permissionState defaults to false and is stored under the snake_case key "permission_state".
     */
    class ActionGlobalToDeviceWide(
        val permissionState: Boolean = false
    ) : NavDirections {

        override val actionId = R.id.action_global_to_device_wide

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("permission_state", this.permissionState)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToDeviceWide(permissionState=$permissionState)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToDeviceWide) return false

            if (permissionState != other.permissionState) return false

            return true
        }

        override fun hashCode(): Int {
            return if (permissionState) 1 else 0
        }

    }

    /**
     * All three fields are required and non-null; zoneId and folderId are stored as longs under
     * "zone_id" and "folder_id".
     */
    class ActionGlobalToBookmarks(
        val zoneId: Long,
        val folderId: Long,
        val title: String
    ) : NavDirections {

        override val actionId = R.id.action_global_to_bookmarks

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zone_id", zoneId)
                result.putLong("folder_id", folderId)
                result.putString("title", title)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToBookmarks(zoneId=$zoneId, folderId=$folderId, title=$title)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToBookmarks) return false

            if (zoneId != other.zoneId) return false
            if (folderId != other.folderId) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = zoneId.hashCode()
            result = 31 * result + folderId.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }
    }

    /**
     * Every argument has a default: -1 for the three numbers and null for the two strings. A
     * caller can name only the values it needs, and the Bundle still always holds all five keys.
     */
    class ActionGlobalToBrowser (
        val openAfterOnboarding: Int = -1,
        val zoneId: Long = -1,
        val tabId: Long = -1,
        val contentData: String? = null,
        val searchType : String? = null
    ) : NavDirections {
        override val actionId = R.id.action_global_to_browser

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("openAfterOnboarding", openAfterOnboarding)
                result.putLong("zone_id", zoneId)
                result.putLong("tab_id", tabId)
                result.putString("content_data", contentData)
                result.putString("search_type", searchType)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToBrowser(openAfterOnboarding=$openAfterOnboarding, zoneId=$zoneId, tabId=$tabId, contentData=$contentData, searchType=$searchType)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToBrowser) return false

            if (openAfterOnboarding != other.openAfterOnboarding) return false
            if (zoneId != other.zoneId) return false
            if (tabId != other.tabId) return false
            if (contentData != other.contentData) return false
            if(searchType != other.searchType) return false

            return true
        }

        /**
         * With all defaults the hash is -923521. openAfterOnboarding gives -1, and
         * (-1L).hashCode() is 0 because xor-ing its two 32-bit halves leaves zero in the low half,
         * so the steps are -1, -31, -961, -29791, -923521.
         */
        override fun hashCode(): Int {
            var result = openAfterOnboarding.hashCode()
            result = 31 * result + zoneId.hashCode()
            result = 31 * result + tabId.hashCode()
            result = 31 * result + (contentData?.hashCode() ?: 0)
            result = 31 * result + (searchType?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * zone is required here, unlike in ActionGlobalToZonesettings, while tab stays optional.
     */
    class ActionGlobalToBrowserShield(
        val zone: ZoneModel,
        val tab: TabModel?,
        val blockedCount: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_to_browsershield

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If ZoneModel implements neither Parcelable nor Serializable, this throws
                // UnsupportedOperationException. The failure appears when arguments is read, which
                // navigating with this object does, not when the object is built.
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putParcelable("zone", zone as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putSerializable("zone", zone as Serializable)
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // TabModel gets the same check but without a throwing fallback: with neither
                // interface the "tab" key is simply left out. A null tab is stored as a null
                // entry.
                if (Parcelable::class.java.isAssignableFrom(TabModel::class.java)) {
                    result.putParcelable("tab", tab as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
                    result.putSerializable("tab", tab as Serializable?)
                }
                result.putInt("blocked_count", blockedCount)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToBrowsershield(zone=$zone, tab=$tab, blockedCount=$blockedCount)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToBrowserShield) return false

            if (zone != other.zone) return false
            if (tab != other.tab) return false
            if (blockedCount != other.blockedCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = zone.hashCode()
            result = 31 * result + (tab?.hashCode() ?: 0)
            result = 31 * result + blockedCount.hashCode()
            return result
        }
    }

    /**
     * The key here is camelCase "zoneId", while the privacy-statistics, bookmarks, browser,
     * search-engine and zone-settings directions use "zone_id"; this destination must read
     * "zoneId".
     */
    class ActionGlobalToBrowserVpn (
        val zoneId: Long
    ) : NavDirections {
        override val actionId = R.id.action_global_to_browservpn

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zoneId", zoneId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToBrowservpn(zoneId=$zoneId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToBrowserVpn) return false

            if (zoneId != other.zoneId) return false

            return true
        }

        override fun hashCode(): Int {
            return zoneId.hashCode()
        }
    }

    /**
     * Uses the same camelCase "zoneId" key as ActionGlobalToBrowserVpn, not "zone_id".
     */
    class ActionGlobalToAdblock (
        val zoneId: Long
    ) : NavDirections {
        override val actionId = R.id.action_global_to_adblock

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zoneId", zoneId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToAdblock(zoneId=$zoneId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToAdblock) return false

            if (zoneId != other.zoneId) return false

            return true
        }

        override fun hashCode(): Int {
            return zoneId.hashCode()
        }
    }

    /**
     * speedDial defaults to null and is written with the same Parcelable-then-Serializable check
     * as the zone objects. If SpeedDial implemented neither interface, no entry would be written.
     */
    class ActionGlobalToSpeedDialEditor(
        val speedDial: SpeedDial? = null
    ) : NavDirections {
        override val actionId = R.id.action_global_to_speeddialeditor

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SpeedDial::class.java)) {
                    result.putParcelable("speedDial", speedDial as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SpeedDial::class.java)) {
                    result.putSerializable("speedDial", speedDial as Serializable?)
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToSpeeddialeditor(speedDial=$speedDial)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToSpeedDialEditor) return false

            if (speedDial != other.speedDial) return false

            return true
        }

        override fun hashCode(): Int {
            return speedDial?.hashCode() ?: 0
        }
    }

    /**
     * Stores its single id under "zone_id", unlike the adblock and VPN directions.
     */
    class ActionGlobalToPrivacyStatistics (
        val zoneId: Long
    ) : NavDirections {
        override val actionId = R.id.action_global_to_privacy_statistics

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("zone_id", zoneId)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToPrivacyStatistics(zoneId=$zoneId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToPrivacyStatistics) return false

            if (zoneId != other.zoneId) return false

            return true
        }

        override fun hashCode(): Int {
            return zoneId.hashCode()
        }
    }

    /**
     * Handles the zone exactly like ActionGlobalToBrowserShield, including the
     * UnsupportedOperationException when ZoneModel implements neither interface, then adds
     * blocked_count.
     */
    class ActionGlobalToSecurityScan (
        val zone: ZoneModel,
        val blockedCount: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_to_securityscan

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putParcelable("zone", zone as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    result.putSerializable("zone", zone as Serializable)
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("blocked_count", blockedCount)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToSecurityscan(zone=$zone, blockedCount=$blockedCount)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalToSecurityScan) return false

            if (zone != other.zone) return false
            if (blockedCount != other.blockedCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = zone.hashCode()
            result = 31 * result + blockedCount.hashCode()
            return result
        }
    }

    /**
     * The factories return the NavDirections interface rather than the concrete class, so callers
     * depend only on actionId and arguments. Several of them add defaults that the constructors
     * lack.
     */
    companion object {
        /**
         * reason is optional here but required by the ActionGlobalToPin constructor. requestCode
         * has no default even though it is nullable, so every caller must pass it, possibly as
         * null.
         */
        public fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null
        ): NavDirections = ActionGlobalToPin(action, requestCode, reason)

        public fun actionGlobalToLogin(
            requestCode: String
        ): NavDirections = ActionGlobalToLogin(requestCode)

        public fun actionGlobalToConfirmAccount(
            confirmationCode: String? = null
        ): NavDirections = ActionGlobalToConfirmAccount(confirmationCode)

        public fun actionGlobalToDnsselector(
            dnsId: Long,
            requestCode: String
        ): NavDirections = ActionGlobalToDnsselector(dnsId, requestCode)

        public fun actionGlobalToUpsell(
            navSrc: Int
        ): NavDirections = ActionGlobalToUpsell(navSrc)

        /**
         * Argument-free destinations use ActionOnlyNavDirections, whose arguments Bundle is empty;
         * each call builds a new instance for the fixed id.
         */
        public fun actionGlobalToPasswordManager(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_password_manager)

        public fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = ActionGlobalToManagePassword(url, user, password)

        public fun actionGlobalToMyAccount(
            passphraseRequest: Boolean = false
        ): NavDirections = ActionGlobalToMyAccount(passphraseRequest)

        public fun actionGlobalToRewards(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_rewards)

        public fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = ActionGlobalToVault(path, requestCode, pickerMessage)

        public fun actionGlobalToCmCustomModes(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_cm_custom_modes)

        public fun  actionGlobalToCmVpn1(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_cm_vpn_1)

        /**
         * Defaults zone to null and focusedItemId to 0, neither of which the constructor supplies.
         * A call with just zoneId therefore writes a null zone entry, or none at all if ZoneModel
         * implements neither interface.
         */
        public fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = ActionGlobalToZonesettings(zoneId, zone, focusedItemId)

        /**
         * focusAddressbar defaults to false here only; the constructor requires it.
         */
        public fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections =
            ActionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)

        public fun actionGlobalToWebShield(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_web_shield)

        public fun actionGlobalToAppwidgets(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_appwidgets)

        public fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
            ActionGlobalToPrivacyStatistics(zoneId)

        public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
            ActionGlobalToAdblock(zoneId)

        public fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
            ActionGlobalToBrowserVpn(zoneId)

        /**
         * Defaults tab to null and blockedCount to 0, but zone must still be given, and reading
         * arguments can still throw as described on the class.
         */
        public fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = ActionGlobalToBrowserShield(zone, tab, blockedCount)

        /**
         * These defaults repeat the constructor's own, so omitted arguments give the same -1 and
         * null values either way.
         */
        public fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = ActionGlobalToBrowser(
            openAfterOnboarding, zoneId, tabId, contentData,searchType)

        public fun actionGlobalToDeviceWide(
            permissionState: Boolean = false
        ): NavDirections = ActionGlobalToDeviceWide(permissionState)

        /**
         * blockedCount defaults to 0 here only; the constructor requires it.
         */
        public fun actionGlobalToSecurityscan(
            zone: ZoneModel,
            blockedCount: Int = 0
        ): NavDirections = ActionGlobalToSecurityScan(zone, blockedCount)

        public fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = ActionGlobalToBookmarks(zoneId, folderId, title)

        /**
         * With no argument this writes a null speedDial entry, or no entry if SpeedDial implements
         * neither interface.
         */
        public fun actionGlobalToSpeeddialeditor(
            speedDial: SpeedDial? = null
        ): NavDirections = ActionGlobalToSpeedDialEditor(speedDial)

        /**
         * Like the other argument-free factories, this only sets the action id and sends an empty
         * Bundle.
         */
        public fun actionGlobalToCmWebshield1(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_cm_webshield_1)

        public fun actionGlobalToCmWebshield3(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_cm_webshield_3)

        public fun actionGlobalToCmPermCamera1(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_cm_perm_camera_1)

        public fun actionGlobalToCmPermStorage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_cm_perm_storage)

    }

}
