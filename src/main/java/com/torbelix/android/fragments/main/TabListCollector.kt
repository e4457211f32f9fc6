/*
 * Shows each emitted tab list in the fragment's recycler and toggles the empty-list indicator.
 */
package com.torbelix.android.fragments.main

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torbelix.android.R
import com.torbelix.android.repo.main.models.Tab

import kotlinx.coroutines.flow.FlowCollector

class TabListCollector(private val fragment: ZoneCardFragment) : FlowCollector<List<Tab?>> {

    override suspend fun emit(tabs: List<Tab?>) {
        // Throws if cachedView is null, or if the adapter is not a TabAdapter.
        val scrollContent = fragment.cachedView!!.findViewById<RecyclerView>(R.id.scroll_content)
        //update the list
        (scrollContent.adapter as ZoneCardFragment.TabAdapter).submitList(tabs)

        //show hide empty text
        val empty = tabs.isEmpty()
        // Example: zero tabs make the indicator VISIBLE, while three tabs set it to GONE, which
        // frees its layout space.
        with(fragment.requireView()) {
            findViewById<View>(R.id.empty_list_indicator_layout).visibility =
                if (empty) View.VISIBLE else View.GONE
        }
    }
}
