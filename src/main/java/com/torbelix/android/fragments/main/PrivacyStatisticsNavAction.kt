/*
 * Callback that navigates to privacy statistics, passing the fragment's zoneId as read at the
 * moment of invoking.
 */
package com.torbelix.android.fragments.main

class PrivacyStatisticsNavAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigate(MainFragmentDirections.actionGlobalToPrivacyStatistics(fragment.zoneId))
    }
}
