/*
 * Callback that asks homeViewModel to remove stats for the fragment's current zoneId.
 */
package com.torbelix.android.fragments.main

class RemoveStatsAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.homeViewModel.removeStats(fragment.zoneId)
    }
}
