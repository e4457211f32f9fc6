package com.torbelix.android.fragments.main.settings.myaccount

import androidx.compose.runtime.MutableState

internal suspend fun MyAccountFragment.signOut(accountIsSignedIn: MutableState<Boolean>) {
    // The stored account goes first: reading it back (storedAccount) restores it into the account flow.
    clientVM.setAccount(null)
    accountManager.signOutAsync()
    // Cleared only after signOutAsync returns; if it throws, the flag stays set.
    accountIsSignedIn.value = false
}
