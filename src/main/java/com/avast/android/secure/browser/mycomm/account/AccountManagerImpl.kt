package com.avast.android.secure.browser.mycomm.account

import com.avast.android.core.account.AccountState
import com.avast.android.core.account.BrowserAccount
import com.avast.android.core.app.AppSetup
import com.torbelix.android.legacy.repo.LegacyRepository
import com.torbelix.android.utils.Logger
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class AccountManagerImpl @Inject constructor(
    override val appSetup: AppSetup, private val legacyRepository: LegacyRepository
) : AccountManager {

    private var currentAccount: BrowserAccount? = null

    private val mutableAccountFlow: MutableStateFlow<BrowserAccount?> = MutableStateFlow(null)
    private val mutableStateFlow: MutableStateFlow<AccountState?> = MutableStateFlow(null)
    private val accountFlow: StateFlow<BrowserAccount?> = mutableAccountFlow.asStateFlow()
    /**
     * Collectors get nothing until a first state is set; the initial null is hidden.
     */
    private val accountStateFlow: Flow<AccountState> = mutableStateFlow.filterNotNull()


    private val accountApi: Lazy<TentaAccountApiImpl> = lazy { TentaAccountApiImpl(legacyRepository) }

    init {
        // This collector is started at construction on its own scope. Each profile emission
        // overwrites any account set by the sign-in methods.
        CoroutineScope(Dispatchers.IO).launch {
            legacyRepository.loadProfileFlow().collect { profile ->
                currentAccount = profile?.let {
                    // The name-based UUID makes the id depend only on the email, so the same email
                    // always yields the same id.
                    TentaAccountImpl(
                        uuid = UUID.nameUUIDFromBytes(profile.email.toByteArray(Charsets.UTF_8))
                            .toString(), email = it.email
                    )
                }
                // The account is published before the state, so state collectors already see the
                // new account in getAccount().value.
                mutableAccountFlow.emit(currentAccount)
                // This emits SIGNED_IN for a profile and SIGNED_OUT for a null one. StateFlow drops
                // repeats of an equal value, so collectors see it only once.
                mutableStateFlow.emit(
                    if (currentAccount != null) AccountState.SIGNED_IN else AccountState.SIGNED_OUT
                )
            }
        }
    }

    override val account: StateFlow<BrowserAccount?> get() = accountFlow
    override fun getAccountState(): Flow<AccountState> = accountStateFlow

    /**
     * This reads the field, not the flows. NOT_VERIFIED counts as connected, and no account is
     * not.
     */
    override fun isConnected(): Boolean = when (currentAccount?.state) {
        AccountState.SIGNED_IN -> true
        AccountState.NOT_VERIFIED -> true
        else -> false
    }

    override fun restoreAccount(json: String?): BrowserAccount? {
        currentAccount = TentaAccountImpl.fromJson(json)
        // tryEmit never fails on a StateFlow, so this non-suspending path is enough.
        mutableAccountFlow.tryEmit(currentAccount)
        mutableStateFlow.tryEmit(currentAccount?.state ?: AccountState.SIGNED_OUT)

        return currentAccount
    }

    /**
     * Signs in with email and password
     *
     * @param email user email
     * @param password user password
     * @return the signed-in account, or null
     */
    override suspend fun signInAsync(email: String, password: String) : BrowserAccount? {
        currentAccount = accountApi.value.login(email, password)
        mutableAccountFlow.emit(currentAccount)
        // A null login result reports SIGNED_OUT.
        mutableStateFlow.emit(currentAccount?.state ?: AccountState.SIGNED_OUT)
        return currentAccount
    }

    /**
     * Signs out of the current account
     */
    override suspend fun signOutAsync() {
        // Failures from the remote disconnect are swallowed, so local sign-out below always
        // happens even offline.
        kotlin.runCatching {
            accountApi.value.disconnect(currentAccount?.ticket)
        }.onSuccess {
            Logger.ACCOUNT.i { "account sign out --> $it" }
        }
        currentAccount = null
        mutableAccountFlow.emit(null)
        mutableStateFlow.emit(AccountState.SIGNED_OUT)
    }

    /**
     * Registers a new account
     * @param email user email
     * @param password user password
     * @return the registered account, or null
     */
    override suspend fun signUpAsync(email: String, password: String) : BrowserAccount? {
        currentAccount = accountApi.value.signUp(email, password)
        mutableAccountFlow.emit(currentAccount)
        mutableStateFlow.emit(currentAccount?.state ?: AccountState.SIGNED_OUT)
        return currentAccount
    }

    /**
     * Signs in with a ticket
     *
     * @param ticket sign-in ticket
     * @return the signed-in account, or null
     */
    override suspend fun signInAsync(ticket: String): BrowserAccount? {
        currentAccount = accountApi.value.login(ticket)
        mutableAccountFlow.emit(currentAccount)
        mutableStateFlow.emit(currentAccount?.state ?: AccountState.SIGNED_OUT)
        return currentAccount
    }

}
