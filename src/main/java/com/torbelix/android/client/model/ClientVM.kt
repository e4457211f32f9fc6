/*
 * Builds one Client from stored session, profile and pro-feature values, the reward status and the
 * account state, and publishes copies of it through clientFlow. Each source is collected in an
 * init block: the collector changes the shared client while holding its lock, then calls
 * emitClient. The setters write to the global props repository, whose flows feed the new values
 * back into the client. Reading a session also checks it, and may refresh or clear it. proFlow
 * derives the pro flag from clientFlow and mirrors it to the default shared preferences, so the
 * next start begins from the last known value.
 */
package com.torbelix.android.client.model

import android.app.Application
import androidx.preference.PreferenceManager
import com.avast.android.core.account.AccountState
import com.avast.android.core.account.BrowserAccount
import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.mycomm.account.AccountManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.jobs.AuthOpRequest
import com.torbelix.android.messaging.MessageCenter
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.DefaultDispatcher
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.reward.RewardManager
import com.torbelix.android.sync.repo.SyncRepository
import com.torbelix.android.utils.AuthOp
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@Singleton
class ClientVM @Inject constructor(
    val application: Application,
    val globalPropsRepository: GlobalPropsRepository,
    val syncRepository: SyncRepository,
    messageCenter: MessageCenter,
    val accountManager: AccountManager,
    private val rewardManager: RewardManager,
    @DefaultDispatcher val defaultDispatcher: CoroutineDispatcher) {

    /**
     * Reads the session straight from the repository rather than from client, so it does not wait
     * for the client to be initialised.
     */
    fun getAccessToken(): String? {
        val session = getStoredSession()
        return if (session != null) session.accessToken else null
    }

    /**
     * With replay = 1, a collector that starts late still gets the latest account state; the
     * second init block feeds it from the account flow.
     */
    val state = MutableSharedFlow<AccountState>(replay = 1)

    /**
     * Starts with an empty Client; after that it only receives the copies made in emitClient.
     */
    val clientFlow: MutableStateFlow<Client?> = MutableStateFlow(Client())
    /**
     * The one working instance, changed in place by every collector while holding its own monitor;
     * it is never itself handed to clientFlow.
     */
    val client = Client()
    val account: StateFlow<BrowserAccount?>
        get() = accountManager.account
    val currentAccount: BrowserAccount?
        get() = accountManager.account.value
    val clientState: AccountState
        get() = client.state

    val proFlow: StateFlow<Boolean>

    init {
        // When nothing is stored, the default is the inverse of UpgradeManager.available: if no
        // upgrade is available, the user counts as pro.
        val initPro = PreferenceManager.getDefaultSharedPreferences(application)
            .getBoolean("tenta.client.pro", UpgradeManager.available.not())
        proFlow = clientFlow.map {
            logv { "client proLD alive: $it" }
            val _pro = it?.isPro ?: UpgradeManager.available.not()
            // Writes each mapped value back so the next start's initPro matches. With
            // WhileSubscribed(5000), this only runs while someone collects, and for up to 5 s
            // after the last collector leaves.
            PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean("tenta.client.pro", _pro)
                .apply()
            return@map _pro
        }.stateIn(
            CoroutineScope(defaultDispatcher), SharingStarted.WhileSubscribed(5000L), initPro
        )
    }

    init {
        // A null account maps to SIGNED_OUT; this flow drives state, which in turn sets
        // client.state in the third init block.
        accountManager.account
            .onEach {
                state.emit(it?.state ?: AccountState.SIGNED_OUT)
            }
            .launchIn(CoroutineScope(defaultDispatcher))
    }

    /**
     * Each stored value is parsed and checked. The map still passes sess on unchanged, and a
     * session written by a refresh or clear comes back as a later value. Repeats that are equal to
     * the previous value are dropped.
     */
    val session: Flow<Session?> = globalPropsRepository.loadString(PrefLiterals.AUTH_SESSION, null)
        .map {
            val sess = Session.load(it)
            ensureSessionValidity(sess)
            logv2 { "session is $sess" }
            return@map sess
        }
        .distinctUntilChanged()

    @Deprecated("Deprecated in favor of account")
    val profile = globalPropsRepository.loadString(PrefLiterals.PROFILE_SUMMARY, null)
        .map { Profile.load(it) }
        .distinctUntilChanged()

    /**
     * Starts at null; the third init block collects it for as long as the scope lives, so it does
     * not stop after the 5 s timeout.
     */
    val proFeature = globalPropsRepository.loadString(PrefLiterals.BILLING_PRO_FEATURE, null)
        .map { ProFeature.fromJson(it) }
        .stateIn(
            CoroutineScope(defaultDispatcher), SharingStarted.WhileSubscribed(5000L), null
        )

    private val hasRewards = rewardManager.hasRewards
            .distinctUntilChanged()

    val isConfirmedPro
        get() = clientFlow.map { it?.let {
            if (it.isInited) return@let it.isPro
        }
            return@map false
        }
            .distinctUntilChanged()

    /**
     * Init blocks and property initialisers run in declaration order, so this block must stay
     * below session, profile, proFeature and hasRewards, or it would collect properties that are
     * still null.
     */
    init {
        proFeature.onEach {
            synchronized(client) {
                client.proFeature = it
                emitClient()
            }
        }.launchIn(CoroutineScope(defaultDispatcher))

        profile.onEach {
            synchronized(client) {
                client.profile = it
                emitClient()
            }
        }.launchIn(CoroutineScope(defaultDispatcher))

        // Runs on Main, unlike the other collectors. The tokens are compared null-safely, so a
        // re-emitted session with the same token triggers no reward refresh and no message-center
        // call.
        session.onEach {
            synchronized(client) {
                val prevRewToken = if (client.session != null) client.session!!.accessToken else null
                client.session = it
                val newRewToken = if (client.session != null) client.session!!.accessToken else null
                if (!StringUtils.equals(prevRewToken, newRewToken)) {
                    rewardManager.refresh(newRewToken)
                    messageCenter.onAccessTokenChanged(newRewToken)
                }
                emitClient()
            }
        }.launchIn(CoroutineScope(Dispatchers.Main))

        hasRewards.onEach {
            synchronized(client) {
                client.hasActiveReward = it!!
                emitClient()
            }
        }.launchIn(CoroutineScope(defaultDispatcher))

        state.onEach {
            synchronized(client) {
                client.state = it ?: AccountState.SIGNED_OUT
                emitClient()
            }
        }.launchIn(CoroutineScope(defaultDispatcher))

        // Refreshes rewards with the stored session's token once AppVM reports the repositories
        // ready.
        AppVM.onReposReady { rewardManager.refresh(getAccessToken()) }
    }

    // Publishes a copy of the client only once it has been fully initialised: the one client is
    // changed in place, and the state flow drops a value that equals the one it holds
    private fun emitClient() {
        if (client.isInited) clientFlow.value = Client().also {
            it.session = client.session; it.profile = client.profile; it.proFeature = client.proFeature
            // Copies field by field: a field added to Client must also be copied here, or it never
            // reaches clientFlow.
            it.hasLicense = client.hasLicense; it.hasActiveReward = client.hasActiveReward; it.state = client.state
        }
    }

    // Refreshes an inactive session with the stored account's ticket, or drops it when that is not possible
    private fun ensureSessionValidity(sess: Session?) {
        val acc = storedAccount
        logv2 { "ensuring session validity; \nsession: $sess \naccount: $acc" }
        // Only an inactive session is handled; a null or active one passes through untouched.
        if (sess != null && sess.isActive().not()) {
            val ticket = acc?.ticket
            val refToken = sess.refreshToken
            // A refresh needs a stored account that has a ticket; without one, the session is
            // cleared below.
            if (acc != null && ticket != null && (refToken ?: ticket) != null) {
                // If REFRESH_CLIENT is null, nothing is done and the inactive session stays
                // stored.
                AuthOp.REFRESH_CLIENT?.let {
                    AuthOpRequest.of(it, 0L)
                        .load(ticket)
                        .onFirst {
                            logv2 { "loaded token, success: ${it?.success() == true}" }
                            if (it?.success() == true && it.result != null) {
                                val session = JSONObject(it.result.toString())
                                // Keeps the old refresh token when the response lacks one, so a
                                // later refresh still has it.
                                if (session.has("refresh_token").not()) {
                                    session.put("refresh_token", sess.refreshToken)
                                }
                                // Storing the refreshed session makes the session flow emit again,
                                // which runs this check on the new value.
                                setSession(session.toString())
                                ProfileUtils.loadProfileRemote()
                            }
                            else {
                                // A failed or empty refresh result signs the client out by
                                // clearing the stored session.
                                setSession(null)
                                logv2 { "TODO NOT signed in anymore; \nsession: $sess \naccount: $acc" }
                            }
                        }
                }
            }
            else {
                setSession(null)
                logv2 { "TODO NOT signed in anymore; \nsession: $sess \naccount: $acc" }
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for the clearing or cancel it.
     */
    fun clearSyncedBrowsingData(): Job {
        return CoroutineScope(defaultDispatcher).launch {
            syncRepository.clearSyncedBrowsingData()
        }
    }

    /**
     * Each cleared value also reaches the client through its flow. The default sync zone must
     * exist, because the !! throws before sync is turned off.
     */
    fun reset() {
        setProfile(null)
        setAccount(null)
        setSession(null)
        syncRepository.cancelSyncJobs(syncRepository.getDefaultSyncTargetZoneId()!!)
        syncRepository.turnSyncOff(true)
    }

    /**
     * Reads and restores the account from the repository on every access, independently of the
     * account flow.
     */
    val storedAccount: BrowserAccount? get() {
        val accountJson = globalPropsRepository.getString(PrefLiterals.BROWSER_ACCOUNT, null)
        val account = accountManager.restoreAccount(accountJson)
        return account
    }

    val storedProFeature: ProFeature? get() {
        val value = globalPropsRepository.getString(PrefLiterals.BILLING_PRO_FEATURE, null)
        val feature = ProFeature.fromJson(value)
        return feature
    }

    fun getStoredSession(): Session? {
        val value = globalPropsRepository.getString(PrefLiterals.AUTH_SESSION, null)
        val session = Session.load(value)
        return session
    }

    /**
     * Only stores the JSON; other code picks it up from the repository.
     */
    fun setAccount(accountJson: String?) {
        logv2 { "Setting browser account" }
        globalPropsRepository[PrefLiterals.BROWSER_ACCOUNT] = accountJson
    }

    fun setProFeature(proFeature: ProFeature?) {
        logv { "Storing feature $proFeature" }
        // A null feature stores null, so proFeature emits null.
        globalPropsRepository[PrefLiterals.BILLING_PRO_FEATURE] = proFeature?.toJson()
    }

    fun setProfile(summary: String?) {
        globalPropsRepository[PrefLiterals.PROFILE_SUMMARY] = summary
    }

    /**
     * The session flow re-reads, checks and republishes whatever is stored here; null signs out.
     */
    fun setSession(session: String?) {
        globalPropsRepository[PrefLiterals.AUTH_SESSION] = session
    }

    /** Stores the plan of the most relevant store purchase, as the purchase alone tells it; none without one. */
    fun updatePlan(purchase: IPurchase?) = setSubscription(purchase?.let { Subscription(it, JSONObject()) })

    /**
     * Static access to the singleton for callers that are not injected.
     */
    companion object {
        /** The client manager for the code outside Hilt injection. */
        @JvmStatic
        fun getInstance(): ClientVM = retrieveClientManager()

        /** Stores the subscription of the registered purchase (null: none). */
        @JvmStatic
        fun setSubscription(subscription: Subscription?) = setSubscription(subscription?.toJson())

        // The overload that actually writes; the Subscription overload serialises and delegates
        // here, and null clears the entry.
        @JvmStatic
        fun setSubscription(subscriptionJson: String?) {
            // Goes through getInstance, so the singleton must be retrievable when this is called.
            getInstance().globalPropsRepository[SUBSCRIPTION] = subscriptionJson
        }

        /** The subscription of the registered purchase, or null. */
        @JvmStatic
        fun getSubscription(): Subscription? = Subscription.load(getInstance().globalPropsRepository.getString(SUBSCRIPTION, null))

        // read (and migrated to a pro feature) by the activities
        private const val SUBSCRIPTION = "account.subscription"
    }
}
