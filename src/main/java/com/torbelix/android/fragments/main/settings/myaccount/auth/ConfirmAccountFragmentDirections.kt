/*
 * Exposes the app's global navigation actions to the confirm-account screen as plain functions.
 * Each one forwards its arguments in the same order to the MainNavigationDirections function of
 * the same name and returns the NavDirections that it builds. The private constructor and the
 * companion object mean the functions are called statically, as in
 * ConfirmAccountFragmentDirections.actionGlobalToLogin(code). Default values declared here only
 * affect callers of this class, so changing one leaves MainNavigationDirections untouched.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth

import androidx.navigation.NavDirections
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.ZoneModel

class ConfirmAccountFragmentDirections private constructor() {
    companion object {
        /**
         * Only zone is required; a caller passing zone alone forwards tab as null and blockedCount
         * as 0.
         */
        fun actionGlobalToBrowsershield(
            zone: ZoneModel,
            tab: TabModel? = null,
            blockedCount: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowsershield(zone,
                tab,
                blockedCount
                )
        /**
         * There is no default zone id here, so every caller must supply one.
         */
        fun actionGlobalToAdblock(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToAdblock(zoneId
                )
        fun actionGlobalToAppwidgets(): NavDirections = MainNavigationDirections.actionGlobalToAppwidgets()
        fun actionGlobalToBookmarks(
            zoneId: Long,
            folderId: Long,
            title: String
        ): NavDirections = MainNavigationDirections.actionGlobalToBookmarks(zoneId,
                folderId,
                title
                )
        fun actionGlobalToBrowservpn(zoneId: Long): NavDirections = MainNavigationDirections.actionGlobalToBrowservpn(zoneId
                )
        /**
         * Every parameter has a default, so calling actionGlobalToBrowser() forwards -1, -1, -1,
         * null, null; the values are passed on as given and not checked here.
         */
        fun actionGlobalToBrowser(
            openAfterOnboarding: Int = -1,
            zoneId: Long = -1,
            tabId: Long = -1,
            contentData: String? = null,
            searchType: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToBrowser(openAfterOnboarding,
                zoneId,
                tabId,
                contentData,
                searchType
                )
        fun actionGlobalToCmCustomModes(): NavDirections = MainNavigationDirections.actionGlobalToCmCustomModes()
        fun actionGlobalToCmPermCamera1(): NavDirections = MainNavigationDirections.actionGlobalToCmPermCamera1()
        fun actionGlobalToCmPermStorage(): NavDirections = MainNavigationDirections.actionGlobalToCmPermStorage()
        fun actionGlobalToCmVpn1(): NavDirections = MainNavigationDirections.actionGlobalToCmVpn1()
        fun actionGlobalToCmWebshield1(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield1()
        fun actionGlobalToCmWebshield3(): NavDirections = MainNavigationDirections.actionGlobalToCmWebshield3()
        /**
         * Omitting the code forwards null, which matches the nullable confirmationCode held by
         * ConfirmAccountFragmentArgs.
         */
        fun actionGlobalToConfirmAccount(confirmationCode: String? = null): NavDirections =
                MainNavigationDirections.actionGlobalToConfirmAccount(confirmationCode
                )
        fun actionGlobalToDeviceWide(permissionState: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToDeviceWide(permissionState
                )
        /**
         * Both arguments are required and nothing here checks their contents.
         */
        fun actionGlobalToDnsselector(
            dnsId: Long,
            requestCode: String
        ): NavDirections = MainNavigationDirections.actionGlobalToDnsselector(dnsId,
                requestCode
                )
        /**
         * requestCode is a non-null String with no default, unlike the nullable requestCode of
         * actionGlobalToPin.
         */
        fun actionGlobalToLogin(requestCode: String): NavDirections =
                MainNavigationDirections.actionGlobalToLogin(requestCode
                )
        /**
         * All three arguments are Strings in the order url, user, password, so swapping any two
         * still compiles.
         */
        fun actionGlobalToManagePassword(
            url: String,
            user: String,
            password: String
        ): NavDirections = MainNavigationDirections.actionGlobalToManagePassword(url,
                user,
                password
                )
        fun actionGlobalToMyAccount(passphraseRequest: Boolean = false): NavDirections =
                MainNavigationDirections.actionGlobalToMyAccount(passphraseRequest
                )
        fun actionGlobalToPasswordManager(): NavDirections = MainNavigationDirections.actionGlobalToPasswordManager()
        /**
         * action and requestCode must both be given positionally, though requestCode may be null;
         * only reason falls back to null.
         */
        fun actionGlobalToPin(
            action: String,
            requestCode: String?,
            reason: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToPin(action,
                requestCode,
                reason
                )
        fun actionGlobalToPrivacyStatistics(zoneId: Long): NavDirections =
                MainNavigationDirections.actionGlobalToPrivacyStatistics(zoneId
                )
        fun actionGlobalToRewards(): NavDirections = MainNavigationDirections.actionGlobalToRewards()
        /**
         * searchengineId comes before zoneId and both are Long, so swapping them compiles without
         * error; focusAddressbar falls back to false.
         */
        fun actionGlobalToSearchEngine(
            searchengineId: Long,
            zoneId: Long,
            requestCode: String,
            focusAddressbar: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalToSearchEngine(searchengineId,
                zoneId,
                requestCode,
                focusAddressbar
                )
        /**
         * blockedCount defaults to 0, the same default used by actionGlobalToBrowsershield.
         */
        fun actionGlobalToSecurityscan(zone: ZoneModel, blockedCount: Int = 0): NavDirections =
                MainNavigationDirections.actionGlobalToSecurityscan(zone,
                blockedCount
                )
        /**
         * With no argument, a null speedDial is forwarded.
         */
        fun actionGlobalToSpeeddialeditor(speedDial: SpeedDial? = null): NavDirections =
                MainNavigationDirections.actionGlobalToSpeeddialeditor(speedDial
                )
        /**
         * navSrc is a required Int passed through unchanged.
         */
        fun actionGlobalToUpsell(navSrc: Int): NavDirections = MainNavigationDirections.actionGlobalToUpsell(navSrc
                )
        /**
         * All three strings are optional, so a call with no arguments forwards three nulls.
         */
        fun actionGlobalToVault(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalToVault(path,
                requestCode,
                pickerMessage
                )
        fun actionGlobalToWebShield(): NavDirections = MainNavigationDirections.actionGlobalToWebShield()
        /**
         * zoneId is required even when a zone is given; both are forwarded separately and are not
         * compared here, and focusedItemId falls back to 0.
         */
        fun actionGlobalToZonesettings(
            zoneId: Long,
            zone: ZoneModel? = null,
            focusedItemId: Int = 0
        ): NavDirections = MainNavigationDirections.actionGlobalToZonesettings(zoneId,
                zone,
                focusedItemId
                )}}
