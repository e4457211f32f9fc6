/*
 * Creates a new LegacyRestApiImpl on each call from the given repository and request manager.
 */
package com.torbelix.android.legacy.api

import com.torbelix.android.legacy.repo.LegacyRepository
import com.torbelix.android.request.RemoteRequestManager

object RestApiFactory {
    fun restApi(
        repository: LegacyRepository,
        requestManager: RemoteRequestManager,
    ): LegacyRestApiImpl = LegacyRestApiImpl(repository, requestManager)
}
