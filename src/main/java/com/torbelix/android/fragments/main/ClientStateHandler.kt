/*
 * Routes the upsell fragment by account state. When signed out and still attached, it proposes an
 * action, clears saved state and pops back to the main destination; otherwise it opens the account
 * screen.
 */
package com.torbelix.android.fragments.main

import com.avast.android.core.account.AccountState
import com.torbelix.android.R

internal suspend fun handleClientState(fragment: UpsellFragment) {
    val clientState = fragment.clientVM.clientState
    // User has not logged in-app
    if (clientState == AccountState.SIGNED_OUT) {
        // When the fragment is detached, a signed-out state does nothing.
        if (fragment.context != null && fragment.isAdded) {
            fragment.mainContentViewModel.proposeAction(13.toByte())
            fragment.savedStateVM.clear()
            fragment.popBackStack(R.id.nav_main, false)
        }
    }else {
        fragment.goToMyAccount()
    }
}
