package com.torbelix.android.fragments.main.settings.myaccount

// The account flow is shared and never completes.
internal suspend fun MyAccountFragment.collectAccount() {
    // Suspends for as long as the calling coroutine stays active.
    accountManager.account.collect(AccountCollector(this))
}
