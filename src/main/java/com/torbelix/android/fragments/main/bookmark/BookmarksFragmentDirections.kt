/*
 * Supplies the NavDirections objects that the bookmarks screen can navigate with. Only one action,
 * from bookmarks to the bookmark editor, is built here. It is a private data class that reports
 * its action id and packs its parent id and optional bookmark into a Bundle when asked. Every
 * other factory in the companion forwards its arguments unchanged to the matching
 * MainNavigationDirections function, so these global actions behave the same as when called there.
 * Callers reach everything through the companion, since the class itself cannot be instantiated.
 */
package com.torbelix.android.fragments.main.bookmark

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

class BookmarksFragmentDirections private constructor() {
  /**
   * As a data class it gets equals and hashCode over parentId and bookmark, so two directions with
   * the same arguments compare equal.
   */
  private data class ActionBookmarksToBookmarkeditor(
    val parentId: Long,
    val bookmark: BookmarkModel? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_bookmarks_to_bookmarkeditor

    /**
     * A new Bundle is built on every read of this property. The editor destination must read the
     * values back under the keys "bookmark" and "parentId".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The branch is chosen at runtime from the supertypes BookmarkModel declares. Parcelable is
      // used if it is implemented, and Serializable is the fallback. If BookmarkModel is neither,
      // the "bookmark" key is left out of the Bundle entirely. In either branch a null bookmark is
      // still written under the key, as a null value.
      if (Parcelable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
        result.putParcelable("bookmark", this.bookmark as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BookmarkModel::class.java)) {
        result.putSerializable("bookmark", this.bookmark as Serializable?)
      }
      // parentId has no default and is written whatever happened with the bookmark.
      result.putLong("parentId", this.parentId)
      return result
    }
  }

  companion object {
    /**
     * This and the other global actions pass straight through. A default declared on a parameter
     * here is filled in before the call and forwarded as an explicit argument.
     */
    fun actionGlobalToDnsselector(dnsId: Long, requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToDnsselector(dnsId, requestCode)

    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
        MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)

    fun actionGlobalToManagePassword(
      url: String,
      user: String,
      password: String
    ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url, user,
        password)

    fun actionGlobalToLogin(requestCode: String): NavDirections =
        MainNavigationDirections.actionGlobalToLogin(requestCode)

    fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)

    fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)

    fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest)

    fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()

    fun actionGlobalToSearchEngine(
      searchengineId: Long,
      zoneId: Long,
      requestCode: String,
      focusAddressbar: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId,
        requestCode, focusAddressbar)

    fun actionGlobalToWebShield(): NavDirections =
        MainNavigationDirections.actionGlobalToWebShield()

    fun actionGlobalToAdblock(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToAdblock(zoneId)

    fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
        MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)

    fun actionGlobalToBrowsershield(
      zone: ZoneModel,
      tab: TabModel? = null,
      blockedCount: Int = 0
    ): NavDirections =
        MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)

    fun actionGlobalToBrowservpn(zoneId: Long): NavDirections =
        MainNavigationDirections.actionGlobalToBrowservpn(zoneId)

    fun actionGlobalToBookmarks(
      zoneId: Long,
      folderId: Long,
      title: String
    ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId,
        title)

    fun actionGlobalToUpsell(navSrc: Int): NavDirections =
        MainNavigationDirections.actionGlobalToUpsell(navSrc)

    fun actionGlobalToAppwidgets(): NavDirections =
        MainNavigationDirections.actionGlobalToAppwidgets()

    fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()

    fun actionGlobalToCmWebshield3(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield3()

    fun actionGlobalToCmWebshield1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmWebshield1()

    fun actionGlobalToCmPermCamera1(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermCamera1()

    fun actionGlobalToCmPermStorage(): NavDirections =
        MainNavigationDirections.actionGlobalToCmPermStorage()

    fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
        MainNavigationDirections.actionGlobalToDeviceWide(permissionState)

    fun actionGlobalToCmCustomModes(): NavDirections =
        MainNavigationDirections.actionGlobalToCmCustomModes()

    fun actionGlobalToVault(path: String? = null, requestCode: String? = null,
        pickerMessage: String? = null): NavDirections =
        MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)

    /**
     * The -1 and null defaults are forwarded as they are; nothing here checks or translates them.
     */
    fun actionGlobalToBrowser(
      openAfterOnboarding: Int = -1,
      zoneId: Long = -1L,
      tabId: Long = -1L,
      contentData: String? = null,
      searchType: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId,
        contentData, searchType)

    /**
     * This is the only factory that builds a local action rather than delegating. It hides the
     * private class behind the NavDirections type, so callers see only actionId and arguments.
     */
    fun actionBookmarksToBookmarkeditor(parentId: Long, bookmark: BookmarkModel? = null):
        NavDirections = ActionBookmarksToBookmarkeditor(parentId, bookmark)

    fun actionGlobalToZonesettings(
      zoneId: Long,
      zone: ZoneModel? = null,
      focusedItemId: Int = 0
    ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone,
        focusedItemId)

    /**
     * requestCode has no default, so callers must pass it explicitly even when it is null.
     */
    fun actionGlobalToPin(
      action: String,
      requestCode: String?,
      reason: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalToPin(action, requestCode,
        reason)

    fun actionGlobalToPasswordManager(): NavDirections =
        MainNavigationDirections.actionGlobalToPasswordManager()
  }
}
