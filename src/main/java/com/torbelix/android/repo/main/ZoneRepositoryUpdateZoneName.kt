/*
 * Renames a zone by passing its id and new name to the DAO.
 */
package com.torbelix.android.repo.main

internal suspend fun ZoneRepository.updateZoneName(
    zoneId: Long,
    name: String
) {
    dao.updateZoneName(zoneId, name)
}
