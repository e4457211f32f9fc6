/*
 * Builds the NavDirections objects for leaving the device-wide settings screen. The companion's
 * first two factories construct the nested action classes, and every other factory passes its
 * arguments on to MainNavigationDirections. Each nested class pairs a fixed R.id action with a
 * Bundle holding its single argument. Equality, hash and string form depend only on that argument,
 * so two directions with the same value compare equal. A caller hands the result to navigation,
 * which reads actionId and arguments.
 */
package com.torbelix.android.fragments.main.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

public class DeviceWideFragmentDirections {
  public companion object {
    /**
     * Wraps locationId in ActionDeviceWideToDwlocations, which sends it under the bundle key
     * "location_id".
     */
    public fun actionDeviceWideToDwlocations(locationId: Long): NavDirections =
        ActionDeviceWideToDwlocations(locationId)

    /**
     * Wraps requestCode in ActionDeviceWideToCmPermDwvpn, which sends it under the key
     * "requestCode".
     */
    public fun actionDeviceWideToCmPermDwvpn(requestCode: String): NavDirections =
        ActionDeviceWideToCmPermDwvpn(requestCode)

    /**
     * From here on, every factory delegates to MainNavigationDirections. Any default declared in
     * these signatures is filled in before the call, so the delegate always receives explicit
     * values.
     */
    public fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    /**
     * When called with no arguments it forwards -1, -1L, -1L, null and null. For example,
     * actionGlobalToBrowser(zoneId = 5L) forwards (-1, 5L, -1L, null, null).
     */
    public fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1L,
      tabId: Long = -1L,
      contentData: String? = null,
      searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId,
        tabId, contentData, searchType)

    public fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    public fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    public fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    public fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    public fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    public fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    public fun actionGlobalToCmVpn1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmVpn1()

    public fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    /**
     * When omitted, passphraseRequest is forwarded as false.
     */
    public fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    /**
     * Only zoneId is required. For example, actionGlobalToZonesettings(3L) forwards (3L, null, 0).
     */
    public fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

    public fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    public fun actionGlobalToRewards(): NavDirections =
        MainNavigationDirections.actionGlobalToRewards()

    /**
     * requestCode is nullable but has no default, so callers must pass it even when it is null.
     * Only reason may be left out.
     */
    public fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    public fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    public fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    /**
     * zone is required and non-null, while tab and blockedCount fall back to null and 0.
     */
    public fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null,
        blockedCount: Int = 0): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(
        zone, tab, blockedCount)

    /**
     * focusAddressbar is the only optional argument here and falls back to false.
     */
    public fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
        requestCode, focusAddressbar)

    public fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    public fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()

    public fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    public fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    public fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    public fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()

    /**
     * All three arguments default to null, so actionGlobalToVault() forwards (null, null, null).
     */
    public fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    public fun actionGlobalToConfirmAccount(confirmationCode: String? = null):
        NavDirections = MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    /**
     * When omitted, permissionState is forwarded as false.
     */
    public fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    public fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)
  }

  /**
   * Direction to the locations destination that carries one Long id.
   */
  public class ActionDeviceWideToDwlocations(
    public val locationId: Long
  ) : NavDirections {
    /**
     * The getter re-reads the resource id on every access, whereas the other action class stores
     * it once. In both cases the value is the same constant for the class.
     */
    public override val actionId: Int
      get() = R.id.action_device_wide_to_dwlocations

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changing one returned Bundle does not affect
        // later reads.
        val result = Bundle()
        result.putLong("location_id", this.locationId)
        return result
      }

    override fun toString(): String = "ActionDeviceWideToDwlocations(locationId=$locationId)"

    /**
     * The hash uses only locationId, which matches equals, so equal instances always share a hash.
     */
    override fun hashCode(): Int = locationId.hashCode()

    /**
     * Equality checks reference identity first, then the type, then locationId. actionId is not
     * compared because it never varies within the class.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDeviceWideToDwlocations) return false

      if (locationId != other.locationId) return false
      return true
    }
  }

  /**
   * Direction to the VPN permission destination that carries a requestCode string.
   */
  public class ActionDeviceWideToCmPermDwvpn(
    public val requestCode: String
  ) : NavDirections {
    /**
     * This value is stored once at construction rather than computed on each read.
     */
    public override val actionId: Int = R.id.action_device_wide_to_cm_perm_dwvpn

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike "location_id" above, this key is camelCase. The receiving side has to read the
        // value under exactly this spelling.
        result.putString("requestCode", this.requestCode)
        return result
      }

    override fun toString(): String = "ActionDeviceWideToCmPermDwvpn(requestCode=$requestCode)"

    /**
     * This is the hash of the requestCode string, which keeps it consistent with equals on the
     * same field.
     */
    override fun hashCode(): Int = requestCode.hashCode()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDeviceWideToCmPermDwvpn) return false

      if (requestCode != other.requestCode) return false
      return true
    }
  }
}
