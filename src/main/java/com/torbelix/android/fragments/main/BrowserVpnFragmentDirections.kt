/*
 * Lists the navigation targets reachable from the browser VPN screen as NavDirections factories.
 * Every factory except actionBrowservpnToLocations forwards its arguments unchanged to
 * MainNavigationDirections for the app-wide actions. That one builds its own
 * ActionBrowservpnToLocations, which pairs an action id with a Bundle of location, request code
 * and zone. It also defines equals, hashCode and toString over the same three fields, so two
 * instances with equal arguments compare equal. The private constructor keeps the outer class from
 * being instantiated; callers use the companion functions.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

class BrowserVpnFragmentDirections private constructor() {
  class ActionBrowservpnToLocations(
    public val locationId: Long,
    public val requestCode: String,
    public val zoneId: Long
  ) : NavDirections {
    /**
     * The navigation controller uses this id to find the destination when the action is navigated.
     */
    override val actionId: Int get() = R.id.action_browservpn_to_locations

    /**
     * A fresh Bundle is built on every read; the keys must stay in step with the argument names
     * declared for the destination.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("locationId", this.locationId)
      result.putString("requestCode", this.requestCode)
      result.putLong("zoneId", this.zoneId)
      return result
    }

    /**
     * Combines the three fields with the multiplier 31 in declaration order; for locationId 1 and
     * zoneId 2 the result is (1 * 31 + requestCode.hashCode()) * 31 + 2, with Int overflow
     * wrapping silently.
     */
    override fun hashCode(): Int {
      var result = locationId.hashCode()
      result = 31 * result + (requestCode.hashCode())
      result = 31 * result + (zoneId.hashCode())
      return result
    }

    /**
     * Compares the same three fields that hashCode uses, so equal actions always hash alike;
     * objects of any other type are unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionBrowservpnToLocations) return false
      if (locationId != other.locationId) return false
      if (requestCode != other.requestCode) return false
      return zoneId == other.zoneId
    }

    override fun toString(): String =
        "ActionBrowservpnToLocations(locationId=$locationId, requestCode=$requestCode, zoneId=$zoneId)"
  }

  /**
   * Default values declared here are passed on explicitly to MainNavigationDirections, so callers
   * that omit an argument get exactly these defaults.
   */
  companion object {
    fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    /**
     * focusAddressbar defaults to false; the other three arguments are required.
     */
    fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
        requestCode, focusAddressbar)

    /**
     * requestCode is nullable but must be passed, while reason may be omitted and then goes
     * through as null.
     */
    fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null):
        NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode,
        pickerMessage)

    fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    /**
     * blockedCount defaults to 0 when the caller has no count to pass.
     */
    fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    /**
     * Only zoneId is required; zone defaults to null and focusedItemId to 0.
     */
    fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)

    /**
     * The numeric arguments default to -1 and the two strings to null, so a bare call passes -1
     * for openAfterOnboarding, zoneId and tabId.
     */
    fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1,
      tabId: Long = -1,
      contentData: String? = null,
      searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
        tabId, contentData, searchType)

    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId,
        title)

    fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    /**
     * zone must be given; tab defaults to null and blockedCount to 0.
     */
    fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab,
        blockedCount)

    fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user,
        password)

    fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

    /**
     * Returns the local action typed as NavDirections, so callers handle it through the same
     * interface as the global actions.
     */
    fun actionBrowservpnToLocations(
      locationId: Long,
      requestCode: String,
      zoneId: Long
    ): NavDirections = ActionBrowservpnToLocations(locationId, requestCode, zoneId)
  }
}
