package com.torbelix.android.repo.main

/**
 * Stores the favicon of a tab in the local db, stamped with the current time.
 *
 * @param tabId the tab id
 * @param url the current tab url to attach the favicon to
 * @param favicon the favicon uri as string
 */
suspend fun ZoneRepository.refreshFaviconEntry(tabId: Long, url: String, favicon: String) {
  // The stamp is epoch milliseconds taken when this call runs.
  dao.refreshFavicon(tabId, url, favicon, System.currentTimeMillis())
}
