/*
 * Mirrors each emitted account onto the fragment and, as JSON or null, into clientVM's stored
 * account.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import com.avast.android.core.account.BrowserAccount
import kotlinx.coroutines.flow.FlowCollector

internal class AccountCollector internal constructor(private val fragment: MyAccountFragment) : FlowCollector<BrowserAccount?> {

    override suspend fun emit(account: BrowserAccount?) {
        fragment.account = account
        val storedAccount = fragment.clientVM.storedAccount
        // Writes only on a change: both null, or an emitted account equal to the stored one, skips
        // setAccount.
        if (account == null && storedAccount != null || account != null && storedAccount == null || account != null && !account.equals(storedAccount)) {
            fragment.clientVM.setAccount(if (account == null) null else account.toJson())
        }
    }
}
