/*
 * Hands the flow's first tab to OpenBrowserCollector, then stops collecting.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

suspend fun openBrowserTakeOnce(flow: Flow<TabModel?>, fragment: HomeFragment) {
    // A null first value still ends collection but opens nothing.
    flow.take(1).collect(OpenBrowserCollector(fragment))
}
