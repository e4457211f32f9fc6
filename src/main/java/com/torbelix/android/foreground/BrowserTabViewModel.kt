/*
 * Keeps per-tab browser protection state in a SavedStateHandle: three site lists (whitelisted,
 * shielded, unshielded), one site awaiting a shield decision, a saved view Bundle and counters for
 * blocked ads, HTTPS rewrites and filtered phishing. Each value sits under a fixed prefix followed
 * by the tab id, so tabs never share entries. List updates read the current list, append and write
 * the whole list back under the same key, and counters are read, raised by one and written back
 * the same way. The shield decision takes two calls: setShieldPendingSite stores a URL, then
 * processPendingSite moves it into the shielded or unshielded list and clears it.
 */
package com.torbelix.android.foreground

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class BrowserTabViewModel constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val savedState: SavedStateHandle = savedStateHandle

    /**
     * Whitelisted sites are stored by tab id.
     */
    fun getWhitelistedSites(tabId: Long): ArrayList<String> {
        // Formatting with Locale.US keeps the digits ASCII on any device locale, so tab 7 always
        // maps to "Key.Browser.Whitelisted.tab7" and the same key is found again later.
        val key = String.format(
            Locale.US,
            "Key.Browser.Whitelisted.tab%d",
            tabId
        )

        // When the key is absent, a new empty list is returned but not stored, so a caller that
        // adds to it must write it back, as addWhitelistedSite does.
        return savedState[key] ?: arrayListOf()
    }

    /**
     * Shielded sites are stored by tab id.
     */
    fun getShieldedSites(tabId: Long): ArrayList<String> {
        val key = String.format(
            Locale.US,
            "Key.Browser.Shielded.tab%d",
            tabId
        )

        return savedState[key] ?: arrayListOf()
    }

    /**
     * Unshielded sites are stored by tab id.
     */
    fun getUnshieldedSites(tabId: Long): ArrayList<String> {
        val key = String.format(
            Locale.US,
            "Key.Browser.Unshielded.tab%d",
            tabId
        )

        return savedState[key] ?: arrayListOf()
    }

    /**
     * ViewState for a particular tab is stored by tab id.
     */
    fun getViewState(tabId: Long): Bundle? {
        val key = String.format(
            Locale.US,
            "Key.TentaWeb.ViewState.tab%d",
            tabId
        )

        return savedState[key]
    }

    fun getShieldPendingSite(tabId: Long): String? {
        val key = String.format(
            Locale.US,
            "Key.Browser.ShieldPending.tab%d",
            tabId
        )

        return savedState[key]
    }

    fun getShieldedSitesCount(tabId: Long): Int {
        // Duplicates count separately, because the add methods do not check whether a site is
        // already listed.
        return getShieldedSites(tabId).size
    }

    fun getBlockedAdCount(tabId: Long): Int {
        val key = String.format(
            Locale.US,
            "Key.Browser.BlockedAds.tab%d",
            tabId
        )

        // A counter that was never set reads as 0.
        return savedState[key] ?: 0
    }

    fun getHttpsRewriteCount(tabId: Long): Int {
        val key = String.format(
            Locale.US,
            "Key.Browser.HttpsRewrites.tab%d",
            tabId
        )

        return savedState[key] ?: 0
    }

    fun getFilteredPhishingCount(tabId: Long): Int {
        val key = String.format(
            Locale.US,
            "Key.Browser.FilteredPhishing.tab%d",
            tabId
        )

        return savedState[key] ?: 0
    }

    fun isWhitelistedSite(tabId: Long, url: String): Boolean {
        try {
            return getWhitelistedSites(tabId).contains(url)
        } catch (e: Exception) {
            // a failed lookup counts as not listed
        }

        return false
    }

    fun isShieldedSite(tabId: Long, url: String): Boolean {
        try {
            return getShieldedSites(tabId).contains(url)
        } catch (e: Exception) {
            // a failed lookup counts as not listed
        }

        return false
    }

    fun isUnshieldedSite(tabId: Long, url: String): Boolean {
        try {
            return getUnshieldedSites(tabId).contains(url)
        } catch (e: Exception) {
            // a failed lookup counts as not listed
        }

        return false
    }

    fun addWhitelistedSite(tabId: Long, url: String?) {
        // Null and blank URLs are dropped here, so the url!! below cannot throw.
        if (StringUtils.isBlank(url)) {
            return
        }

        val whitelistedSites = getWhitelistedSites(tabId)
        whitelistedSites.add(url!!)

        val key = String.format(
            Locale.US,
            "Key.Browser.Whitelisted.tab%d",
            tabId
        )

        // Writing back is required because the list may be the unstored empty one from
        // getWhitelistedSites; the same URL added twice is stored twice.
        savedState[key] = whitelistedSites
    }

    fun setShieldPendingSite(tabId: Long, url: String?) {
        val key = String.format(
            Locale.US,
            "Key.Browser.ShieldPending.tab%d",
            tabId
        )

        // A blank or null URL removes the key, so getShieldPendingSite then returns null instead
        // of an empty string.
        if (StringUtils.isBlank(url))
            savedState.remove<String?>(key)
        else
            savedState[key] = url
    }

    /**
     * Passing true for block appends the pending site to the shielded list, and false appends it
     * to the unshielded list; a blank or missing pending site changes neither list.
     */
    fun processPendingSite(tabId: Long, block: Boolean) {
        val pendingSite = getShieldPendingSite(tabId)

        if (block) {
            if (!StringUtils.isBlank(pendingSite)) {
                val shieldedSites = getShieldedSites(tabId)
                shieldedSites.add(pendingSite!!)

                val key = String.format(
                    Locale.US,
                    "Key.Browser.Shielded.tab%d",
                    tabId
                )
                savedState[key] = shieldedSites
            }
        } else {
            if (!StringUtils.isBlank(pendingSite)) {
                val unshielededSites = getUnshieldedSites(tabId)
                unshielededSites.add(pendingSite!!)

                val key = String.format(
                    Locale.US,
                    "Key.Browser.Unshielded.tab%d",
                    tabId
                )
                savedState[key] = unshielededSites
            }
        }

        // The pending entry is cleared on both branches, even when it was blank, so the same site
        // cannot be processed twice.
        setShieldPendingSite(tabId, null)
    }

    fun saveViewState(viewState: Bundle?, tabId: Long) {
        val key = String.format(
            Locale.US,
            "Key.TentaWeb.ViewState.tab%d",
            tabId
        )

        // A null viewState is stored as a null value, and getViewState then returns null, the same
        // as for a tab that was never saved.
        savedState[key] = viewState
    }

    /**
     * Removes the whitelist stored for the tab.
     */
    fun clearWhitelistCache(tabId: Long) {
        val key = String.format(
            Locale.US,
            "Key.Browser.Whitelisted.tab%d",
            tabId
        )

        // Only the whitelist is dropped; the shielded and unshielded lists and all counters for
        // the tab are kept.
        savedState.remove<Any>(key)
    }

    fun clearBlockedAdcount(tabId: Long) {
        val key = String.format(
            Locale.US,
            "Key.Browser.BlockedAds.tab%d",
            tabId
        )

        // Storing 0 gives the same later reads as removing the key, since getBlockedAdCount falls
        // back to 0.
        savedState[key] = 0
    }

    fun clearHttpsRewritecount(tabId: Long) {
        val key = String.format(
            Locale.US,
            "Key.Browser.HttpsRewrites.tab%d",
            tabId
        )

        savedState[key] = 0
    }

    fun increaseBlockedAdCount(tabId: Long) {
        // With 4 stored, 5 is written back; with nothing stored, the count starts at 0 + 1 = 1.
        val count = getBlockedAdCount(tabId) + 1

        val key = String.format(
            Locale.US,
            "Key.Browser.BlockedAds.tab%d",
            tabId
        )

        savedState[key] = count
    }

    fun increaseFilteredPhishingCount(tabId: Long) {
        val count = getFilteredPhishingCount(tabId) + 1

        val key = String.format(
            Locale.US,
            "Key.Browser.FilteredPhishing.tab%d",
            tabId
        )

        savedState[key] = count
    }

    fun increaseHttpsRewriteCount(tabId: Long) {
        val count = getHttpsRewriteCount(tabId) + 1

        val key = String.format(
            Locale.US,
            "Key.Browser.HttpsRewrites.tab%d",
            tabId
        )

        savedState[key] = count
    }

    companion object
}
