/*
 * Takes only the first emitted tab and hands it to EnsureTabCollector, which switches the fragment
 * to that tab.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

internal suspend fun Flow<TabModel>.collectFirstTab(fragment: MainFragment) {
    take(1).collect(EnsureTabCollector(fragment))
}
