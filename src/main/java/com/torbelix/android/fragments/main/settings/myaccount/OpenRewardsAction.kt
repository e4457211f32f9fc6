/*
 * Click handler that opens the rewards screen.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import androidx.navigation.NavOptions

internal class OpenRewardsAction constructor(private val fragment: MyAccountFragment) : (() -> Unit) {
    override fun invoke() {
        // Pops this account destination itself off the back stack and reuses a rewards screen
        // already on top.
        val navOptions = NavOptions.Builder().setPopUpTo(fragment.currentDestinationId, true).setLaunchSingleTop(true).build()
        fragment.navigate(MyAccountFragmentDirections.actionGlobalToRewards(), navOptions)
    }
}
