package com.torbelix.android.repo.main

import com.torbelix.android.repo.main.entities.LocalWhitelistEntity
import java.util.Date

/**
 * Adds [url] to the local whitelist of [zoneId]. A blank url is not added.
 *
 * @param zoneId the zone id.
 * @param url the domain to whitelist.
 * @param name optional domain name, defaults to [url]
 */
suspend fun ZoneRepository.addToLocalWhitelistEntry(zoneId: Long, url: String, name: String?) {
  // A blank url, including whitespace-only, writes nothing. A null name falls back to the url, and
  // the entry is stamped with the current time.
  if (url.isNotBlank()) dao.addToLocalWhitelist(LocalWhitelistEntity(
    zoneId,
    url,
    name ?: url,
    Date()
  ))
  else WhitelistAddFailureMessage(url)
}
