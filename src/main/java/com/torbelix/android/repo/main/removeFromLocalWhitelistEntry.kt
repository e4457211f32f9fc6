package com.torbelix.android.repo.main

/**
 * Removes [url] from the local whitelist of [zoneId]. A blank url is ignored.
 *
 * @param zoneId the zone id.
 * @param url the domain to remove from whitelist.
 */
suspend fun ZoneRepository.removeFromLocalWhitelistEntry(zoneId: Long, url: String) {
  // A blank url, including whitespace-only, skips the dao call entirely.
  if (url.isNotBlank()) dao.removeFromLocalWhitelist(zoneId, url)
  else WhitelistRemoveFailureMessage(url)
}
