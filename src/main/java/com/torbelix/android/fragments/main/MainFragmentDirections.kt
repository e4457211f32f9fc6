/*
 * Builds the NavDirections values that the main screen hands to a navigation controller to open
 * other destinations. Global actions are forwarded unchanged to MainNavigationDirections, which
 * defines their destinations and bundle keys. Actions owned by the main screen use
 * ActionOnlyNavDirections when they carry no arguments, or one of the nested classes when they do.
 * Each nested class pairs a fixed action id with a Bundle built fresh on every read, whose keys
 * must match the argument names the destination reads. The nested classes also implement value
 * equality, so two directions with equal arguments compare and hash alike.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

/**
 * The private constructor allows no instances, so the companion functions are the only entry
 * points.
 */
class MainFragmentDirections private constructor() {
  companion object {
    /**
     * Each actionGlobal function applies its own Kotlin defaults and then passes every argument,
     * in the same order, to the matching MainNavigationDirections function.
     */
    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)

    /**
     * It is an action that leads to the browser screen.
     */
    fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1,
      tabId: Long = -1,
      contentData: String? = null,
      searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData,
        searchType)

    /**
     * Only zone is required here; a missing tab is forwarded as null and blockedCount as 0.
     */
    fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()

    fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()

    fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    /**
     * With no argument the destination receives permissionState as false.
     */
    fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToDnsselector(
      dnsId: Long,
      requestCode: String
    ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToLogin(requestCode: String): NavDirections = MainNavigationDirections.actionGlobalToLogin(requestCode)

    fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user, password)

    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()

    /**
     * requestCode is nullable but has no default, so each caller must pass it, even if only as
     * null.
     */
    fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)

    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    /**
     * focusAddressbar defaults to false; the other three arguments must always be supplied.
     */
    fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode,
        focusAddressbar)

    fun actionGlobalToSecurityscan(
      zone: ZoneModel,
      blockedCount: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc)

    fun actionGlobalToVault(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()

    /**
     * zoneId is required even when a zone object is also passed; focusedItemId falls back to 0.
     */
    fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)

    /**
     * From here on, actions start from the main screen and build their directions locally instead
     * of delegating.
     */
    fun actionMainToBrowsermenu(
      zone: ZoneModel,
      tab: TabModel? = null,
      requestCode: String? = null
    ): NavDirections = ActionMainToBrowsermenu(zone, tab, requestCode)

    fun actionMainToCmPermCamera2(requestCode: String): NavDirections = ActionMainToCmPermCamera2(requestCode)

    fun actionMainToDownloadTo(
      title: String,
      filename: String,
      downloadPath: String,
      requestCode: String
    ): NavDirections = ActionMainToDownloadTo(title, filename, downloadPath, requestCode)

    /**
     * Actions with no arguments wrap only the action id, so the destination receives no entries.
     */
    fun actionMainToOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_onboarding)

    fun actionMainToPm(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_pm)

    /**
     * The id travels under the bundle key "zone_id", as set in ActionMainToScanner.
     */
    fun actionMainToScanner(zoneId: Long): NavDirections = ActionMainToScanner(zoneId)

    fun actionMainToSwitchToAsb(withInfo: Boolean = false): NavDirections = ActionMainToSwitchToAsb(withInfo)

    fun actionMainToTabs(zoneId: Long, requestCode: String? = null): NavDirections = ActionMainToTabs(zoneId, requestCode)

    fun actionMainToThankyou(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_thankyou)
  }

  /**
   * Carries a required zone, an optional tab and an optional request code to the browser menu
   * destination.
   */
  class ActionMainToBrowsermenu(
    val zone: ZoneModel,
    val tab: TabModel?,
    val requestCode: String?
  ) : NavDirections {
    /**
     * The id is read from the generated R class on each access; nothing is cached.
     */
    override val actionId: Int get() = R.id.action_main_to_browsermenu

    /**
     * @return [Bundle] that is passed to a destination associated with this action
     * in a navigation graph.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // The check runs on the declared class at the moment arguments is read, and Parcelable wins
      // if ZoneModel implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
        putParcelable("zone", this@ActionMainToBrowsermenu.zone as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
        putSerializable("zone", this@ActionMainToBrowsermenu.zone as Serializable)
      } else {
        // The exception surfaces only when arguments is read, not when the object is constructed.
        throw UnsupportedOperationException(ZoneModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The tab is checked the same way, but if TabModel implements neither interface no "tab"
      // entry is added and nothing is thrown; a null tab is stored as a null value under the key.
      if (Parcelable::class.java.isAssignableFrom(TabModel::class.java)) {
        putParcelable("tab", this@ActionMainToBrowsermenu.tab as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(TabModel::class.java)) {
        putSerializable("tab", this@ActionMainToBrowsermenu.tab as Serializable?)
      }
      // A null requestCode is still written, so the key is present with a null value.
      putString("requestCode", this@ActionMainToBrowsermenu.requestCode)
    }

    override fun toString() = "ActionMainToBrowsermenu(zone=$zone, tab=$tab, requestCode=$requestCode)"

    /**
     * Uses == on each property, so the result depends on the equals methods of ZoneModel and
     * TabModel.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMainToBrowsermenu) return false
      if (zone != other.zone) return false
      if (tab != other.tab) return false
      if (requestCode != other.requestCode) return false
      return true
    }

    /**
     * Follows the 31-multiplier pattern, with null fields contributing 0: zone hash 5, null tab
     * and request-code hash 7 give (31*5+0)*31+7 = 4812.
     */
    override fun hashCode(): Int {
      var result = zone.hashCode()
      result = 31 * result + (tab?.hashCode() ?: 0)
      result = 31 * result + (requestCode?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Passes a single non-null request code to the second camera permission destination.
   */
  class ActionMainToCmPermCamera2(val requestCode: String) : NavDirections {
    override val actionId: Int get() = R.id.action_main_to_cm_perm_camera_2

    /**
     * @return [Bundle] that is passed to a destination associated with this action
     * in a navigation graph.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // requestCode is a non-null String here, so the bundle entry always holds a value.
      putString("requestCode", this@ActionMainToCmPermCamera2.requestCode)
    }

    override fun toString() = "ActionMainToCmPermCamera2(requestCode=$requestCode)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMainToCmPermCamera2) return false
      if (requestCode != other.requestCode) return false
      return true
    }

    /**
     * Equal request codes yield equal hashes, which keeps this consistent with equals.
     */
    override fun hashCode(): Int = requestCode.hashCode()
  }

  /**
   * Carries four non-null strings for the download destination; none of them has a default.
   */
  class ActionMainToDownloadTo(
    val title: String,
    val filename: String,
    val downloadPath: String,
    val requestCode: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_main_to_downloadTo

    /**
     * @return [Bundle] that is passed to a destination associated with this action
     * in a navigation graph.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // The bundle keys are the property names exactly, so renaming one requires the same change
      // on the receiving side.
      putString("title", this@ActionMainToDownloadTo.title)
      putString("filename", this@ActionMainToDownloadTo.filename)
      putString("downloadPath", this@ActionMainToDownloadTo.downloadPath)
      putString("requestCode", this@ActionMainToDownloadTo.requestCode)
    }

    override fun toString() =
        "ActionMainToDownloadTo(title=$title, filename=$filename, downloadPath=$downloadPath, requestCode=$requestCode)"

    /**
     * Two directions are equal only when all four strings match.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMainToDownloadTo) return false
      if (title != other.title) return false
      if (filename != other.filename) return false
      if (downloadPath != other.downloadPath) return false
      if (requestCode != other.requestCode) return false
      return true
    }

    /**
     * Folds the four string hashes in declaration order: hashes 1, 2, 3, 4 give
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + filename.hashCode()
      result = 31 * result + downloadPath.hashCode()
      result = 31 * result + requestCode.hashCode()
      return result
    }
  }

  /**
   * Carries only a zone id to the scanner destination.
   */
  class ActionMainToScanner(val zoneId: Long) : NavDirections {
    override val actionId: Int get() = R.id.action_main_to_scanner

    /**
     * @return [Bundle] that is passed to a destination associated with this action
     * in a navigation graph.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // The key is "zone_id" rather than the property name, so the destination must read it under
      // that spelling.
      putLong("zone_id", this@ActionMainToScanner.zoneId)
    }

    override fun toString() = "ActionMainToScanner(zoneId=$zoneId)"

    /**
     * Equality depends on the primitive zoneId alone.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMainToScanner) return false
      if (zoneId != other.zoneId) return false
      return true
    }

    override fun hashCode(): Int = zoneId.hashCode()
  }

  /**
   * withInfo defaults to false both here and in the companion factory, so either path produces the
   * same bundle.
   */
  class ActionMainToSwitchToAsb(val withInfo: Boolean = false) : NavDirections {
    override val actionId: Int get() = R.id.action_main_to_switch_to_asb

    /**
     * @return [Bundle] that is passed to a destination associated with this action
     * in a navigation graph.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // The flag is always written, so the destination sees false rather than a missing key when
      // it was not set.
      putBoolean("with_info", this@ActionMainToSwitchToAsb.withInfo)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMainToSwitchToAsb) return false
      if (withInfo != other.withInfo) return false
      return true
    }

    override fun hashCode(): Int {
      // true maps to 1 and false to 0, so equal flags always hash the same.
      var result = if (withInfo) 1 else 0
      return result
    }

    override fun toString(): String = "ActionMainToSwitchToAsb(withInfo=$withInfo)"
  }

  /**
   * Carries a required zone id and an optional request code to the tabs destination.
   */
  class ActionMainToTabs(val zoneId: Long, val requestCode: String?) : NavDirections {
    override val actionId: Int get() = R.id.action_main_to_tabs

    /**
     * @return [Bundle] that is passed to a destination associated with this action
     * in a navigation graph.
     */
    override val arguments: Bundle get() = Bundle().apply {
      // Keys mix styles: "zone_id" in snake case next to "requestCode" in camel case, and each
      // must match the destination exactly.
      putLong("zone_id", this@ActionMainToTabs.zoneId)
      putString("requestCode", this@ActionMainToTabs.requestCode)
    }

    override fun toString() = "ActionMainToTabs(zoneId=$zoneId, requestCode=$requestCode)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionMainToTabs) return false
      if (zoneId != other.zoneId) return false
      if (requestCode != other.requestCode) return false
      return true
    }

    /**
     * A null requestCode contributes 0, so zoneId 3 with no request code hashes to 3.hashCode()*31
     * = 93.
     */
    override fun hashCode(): Int {
      var result = zoneId.hashCode()
      result = 31 * result + (requestCode?.hashCode() ?: 0)
      return result
    }
  }
}
