package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

/**
 * Collects only the first value of [tabData] with a [FirstTabCollector] for [fragment] and [url].
 */
suspend fun collectFirstEmission(
    tabData: Flow<TabModel?>,
    fragment: BrowserFragment,
    url: String
) {
    // take(1) ends collection after the first value, so the collector runs at most once, even when
    // that value is null.
    tabData
        .take(1)
        .collect(
            FirstTabCollector(fragment, url)
        )
}
