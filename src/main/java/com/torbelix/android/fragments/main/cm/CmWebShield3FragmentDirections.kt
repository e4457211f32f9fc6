/*
 * Exposes the global navigation actions reachable from the third web shield consent page by
 * forwarding each one to MainNavigationDirections. Each function passes its arguments straight
 * through and returns that call's result unchanged, so no argument is checked or altered here. The
 * defaults declared here are the ones that apply, because every argument is passed on explicitly.
 */
package com.torbelix.android.fragments.main.cm

import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

/**
 * All members sit in the companion object, so callers reach them through the class name without
 * creating an instance.
 */
class CmWebShield3FragmentDirections {
  companion object {
    fun actionGlobalToAdblock(zoneId: Long) =
      MainNavigationDirections.actionGlobalToAdblock(zoneId)
    
    fun actionGlobalToAppwidgets() = MainNavigationDirections.actionGlobalToAppwidgets()
    
    fun actionGlobalToBookmarks(zoneId: Long, folderId: Long, title: String) =
      MainNavigationDirections.actionGlobalToBookmarks(zoneId, folderId, title)
    
    /**
     * With no arguments, this forwards openAfterOnboarding -1, zoneId -1, tabId -1, and null for
     * both contentData and searchType.
     */
    fun actionGlobalToBrowser(openAfterOnboarding: Int = -1, zoneId: Long = -1, tabId: Long = -1, contentData: String? = null, searchType: String? = null) =
      MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding, zoneId, tabId, contentData, searchType)
    
    /**
     * Only zone is required; calling with a zone alone forwards a null tab and a blockedCount of
     * 0.
     */
    fun actionGlobalToBrowsershield(zone: ZoneModel, tab: TabModel? = null, blockedCount: Int = 0) =
      MainNavigationDirections.actionGlobalToBrowsershield(zone, tab, blockedCount)
    
    fun actionGlobalToBrowservpn(zoneId: Long) =
      MainNavigationDirections.actionGlobalToBrowservpn(zoneId)
    
    fun actionGlobalToCmCustomModes() = MainNavigationDirections.actionGlobalToCmCustomModes()
    
    fun actionGlobalToCmPermCamera1() = MainNavigationDirections.actionGlobalToCmPermCamera1()
    
    fun actionGlobalToCmPermStorage() = MainNavigationDirections.actionGlobalToCmPermStorage()
    
    fun actionGlobalToCmVpn1() = MainNavigationDirections.actionGlobalToCmVpn1()
    
    fun actionGlobalToCmWebshield1() = MainNavigationDirections.actionGlobalToCmWebshield1()
    
    /**
     * Makes the same call that CmWebShield3Fragment.Interception.getDirection makes.
     */
    fun actionGlobalToCmWebshield3() = MainNavigationDirections.actionGlobalToCmWebshield3()
    
    fun actionGlobalToConfirmAccount(confirmationCode: String? = null) =
      MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode)
    
    /**
     * permissionState defaults to false, so actionGlobalToDeviceWide() forwards false.
     */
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
    
    fun actionGlobalToPasswordManager() = MainNavigationDirections.actionGlobalToPasswordManager()
    
    /**
     * requestCode is nullable but has no default, so callers must still pass it, even as null;
     * only reason defaults to null.
     */
    fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null) =
      MainNavigationDirections.actionGlobalToPin(action, requestCode, reason)
    
    fun actionGlobalToPrivacyStatistics(zoneId: Long) =
      MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId)
    
    fun actionGlobalToRewards() = MainNavigationDirections.actionGlobalToRewards()
    
    /**
     * The first three values are required; focusAddressbar defaults to false when left out.
     */
    fun actionGlobalToSearchEngine(searchengineId: Long, zoneId: Long, requestCode: String, focusAddressbar: Boolean = false) =
      MainNavigationDirections.actionGlobalToSearchEngine(searchengineId, zoneId, requestCode, focusAddressbar)
    
    fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0) =
      MainNavigationDirections.actionGlobalToSecurityscan(zone, blockedCount)
    
    fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null) =
      MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial)
    
    fun actionGlobalToUpsell(navSrc: Int) =
      MainNavigationDirections.actionGlobalToUpsell(navSrc)
    
    /**
     * Every parameter is optional, so actionGlobalToVault() forwards three nulls.
     */
    fun actionGlobalToVault(path: String? = null, requestCode: String? = null, pickerMessage: String? = null) =
      MainNavigationDirections.actionGlobalToVault(path, requestCode, pickerMessage)
    
    /**
     * Makes the same call that onPositive in CmWebShield3Fragment makes to reach the web shield
     * screen.
     */
    fun actionGlobalToWebShield() = MainNavigationDirections.actionGlobalToWebShield()
    
    /**
     * Only zoneId is required; the call forwards a null zone and a focusedItemId of 0 unless they
     * are given.
     */
    fun actionGlobalToZonesettings(zoneId: Long, zone: ZoneModel? = null, focusedItemId: Int = 0) =
      MainNavigationDirections.actionGlobalToZonesettings(zoneId, zone, focusedItemId)
  }
}
