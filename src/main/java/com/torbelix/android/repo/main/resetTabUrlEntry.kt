package com.torbelix.android.repo.main

/**
 * Replaces the url of an existing Tab.
 *
 * @param id the tab id
 * @param url the url to update the tab with
 */
suspend fun ZoneRepository.resetTabUrlEntry(id: Long, url: String) {
  // Unlike the whitelist helpers, the url goes to the dao with no blank check.
  dao.resetTabUrl(id, url)
}
