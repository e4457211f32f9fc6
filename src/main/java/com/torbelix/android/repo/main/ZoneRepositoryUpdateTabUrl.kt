/*
 * Stores a tab URL through the DAO, skipping null or blank values.
 */
package com.torbelix.android.repo.main

internal suspend fun ZoneRepository.updateTabUrl(
    tabId: Long,
    url: String?
) {
    if (url != null && !url.isBlank())
        dao.setTabUrlInternal(tabId, url)
}
