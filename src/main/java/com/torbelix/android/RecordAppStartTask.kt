/*
 * Stores install time once and bumps the start count.
 */
package com.torbelix.android

import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.repo.props.GlobalPropsRepository

/**
 * Records app start.
 * Saves first open date & open count.
 */
suspend fun recordAppStart(repository: GlobalPropsRepository) {
    val now = System.currentTimeMillis()

    // With now as the default, equality means nothing is stored yet.
    if (repository.getLong(PrefLiterals.APP_INSTALLED, now) == now) {
        repository.set(PrefLiterals.APP_INSTALLED, now)
    }

    // An absent count reads as 0, so the first start stores 1.
    val current = repository.getLong(PrefLiterals.APP_STARTCOUNT, 0L)!!
    repository.set(PrefLiterals.APP_STARTCOUNT, current + 1)
}
