/*
 * Suspending wrapper that inserts one MetaFsLog row through the service's repository when run.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.repo.models.MetaFsLog

internal class InsertLogAction(private val service: MetaFsService, private val log: MetaFsLog) {

    suspend fun run() {
        service.metaFsRepository.insertLog(log)
    }
}
