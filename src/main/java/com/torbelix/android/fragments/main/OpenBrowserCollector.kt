package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.FlowCollector

// Switches the parent content switcher to the zone and tab of the emitted tab, if any.
class OpenBrowserCollector(private val fragment: HomeFragment) : FlowCollector<TabModel?> {
    override suspend fun emit(value: TabModel?) {
        val tabModel = value
        tabModel?.let {
            // The switcher is looked up once and cached; a null parent skips switching, while a
            // parent of another type makes the cast throw.
            if (fragment.contentSwitcher == null) { fragment.contentSwitcher = fragment.getParentFragment() as MainContentFragment.ContentSwitcher? }
            fragment.contentSwitcher?.switchTo(it.zoneId, it.id)
        }
    }
}
