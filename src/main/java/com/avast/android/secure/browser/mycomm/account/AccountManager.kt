package com.avast.android.secure.browser.mycomm.account

import com.avast.android.core.account.AccountState
import com.avast.android.core.account.BrowserAccount
import com.avast.android.core.app.AppSetup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The browser's account: who is signed in, and the sign-in, sign-up and sign-out calls.
 */
interface AccountManager {
    val appSetup: AppSetup

    /** The signed-in account, null when signed out. */
    val account: StateFlow<BrowserAccount?>

    fun getAccountState(): Flow<AccountState>

    fun isConnected(): Boolean

    /** Restores the account stored as JSON (see [BrowserAccount.toJson]); null gives none. */
    fun restoreAccount(json: String?): BrowserAccount?

    suspend fun signInAsync(email: String, password: String): BrowserAccount?

    suspend fun signInAsync(ticket: String): BrowserAccount?

    suspend fun signUpAsync(email: String, password: String): BrowserAccount?

    suspend fun signOutAsync()
}
