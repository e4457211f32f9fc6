/*
 * Connects a billing wrapper, a REST API and a string-keyed store held in dao, keeping login,
 * profile, plan, reward and purchase state under "Legacy." keys. Each billing call is wrapped so a
 * thrown error is logged and replaced by a fallback value: a flow holding false, null, an empty
 * list or a shared flow that never emits. Successful REST responses are written to the store, and
 * readers get the stored values back, either as LiveData parsed from dao.loadValue or as shared
 * flows fed by collectors started in init. Setters and the token and subscription calls launch
 * their work on an IO scope and return before the write is done.
 */
package com.torbelix.android.legacy.repo

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.avast.android.core.app.AppSetup
import com.torbelix.android.legacy.api.LegacyBillingApi
import com.torbelix.android.legacy.api.LegacyRestApi
import com.torbelix.android.legacy.api.RestApiFactory
import com.torbelix.android.legacy.data.ConfirmedPurchase
import com.torbelix.android.legacy.data.LegacySession
import com.torbelix.android.legacy.data.Plan
import com.torbelix.android.legacy.data.Profile
import com.torbelix.android.legacy.data.RewardSummary
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.utils.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Injected with the store, the device setup that supplies deviceId, the billing wrapper and a
 * request manager that is only used to build the REST API.
 */
class LegacyRepositoryImpl @Inject constructor(
    val dao: LegacyDao,
    val appSetup: AppSetup,
    val billingApi: LegacyBillingApi,
    requestManager: RemoteRequestManager
) : LegacyRepository {

    /**
     * Work launched here is not tied to any caller, so fire-and-forget methods such as setProfile
     * return before their store writes happen.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Built on first REST use rather than at construction, and the factory receives this
     * repository instance.
     */
    private val restApi: LegacyRestApi by lazy { RestApiFactory.restApi(this, requestManager) }
    /**
     * These shared flows have no replay or buffer, so a value emitted while nobody collects is
     * dropped and a late subscriber only sees later changes.
     */
    private val profileFlow = MutableSharedFlow<Profile>()
    private val confirmedPurchaseFlow = MutableSharedFlow<ConfirmedPurchase>()

    /**
     * If building the billing flow throws, callers still get a flow, which holds false.
     */
    override fun canPurchase(sku: String): Flow<Boolean> = try {
        billingApi.canPurchase(sku)
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error loading can-purchase flow" }
        MutableStateFlow(false)
    }

    /**
     * Only when the call succeeds and the body has a profile are both tokens and the profile
     * stored; otherwise nothing is written and null is returned.
     */
    override suspend fun confirmLogin(code: String): LegacySession? {
        val response = restApi.confirmLogin(appSetup.deviceId, code)
        return if (response.success && response.body?.profile != null) {
            val profile = response.body?.profile
            dao.set("Legacy.access_token", response.body?.accessToken)
            dao.set("Legacy.refresh_token", response.body?.refreshToken)
            dao.set("Legacy.profile", profile?.toJson())
            // The sign-in is confirmed, so the pending email is cleared and loadPendingEmail
            // observers see it removed.
            dao.set("Legacy.unconfirmed_email", null)
            response.body?.legacySession
        } else {
            errtrc { "failed signing in with $code\n$response" }
            null
        }
    }

    internal suspend fun getAccessToken(): String? =
        dao.getString("Legacy.access_token", null)

    override fun getActiveSubscription(): Purchase? = try {
        billingApi.getActiveSubscription()
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error loading new subscriptions" }
        null
    }

    override fun getBillingFlowInProcess(): Flow<Boolean> = try {
        billingApi.billingFlowInProcess
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error loading billing flow in process" }
        MutableStateFlow(false)
    }

    override fun getConfirmedPurchase() : ConfirmedPurchase? {
        return try {
            // A missing value or a parse error both come back as null.
            ConfirmedPurchase.fromJson(dao.getString("Legacy.confirmed_purchase", null))
        } catch (e: Throwable) {
            null
        }
    }

    internal suspend fun getRefreshToken(): String? =
        dao.getString("Legacy.refresh_token", null)

    override fun getSkuDetails(sku: String): SkuDetails? = try {
        billingApi.getSkuDetails(sku)
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error getting sku details" }
        null
    }

    /**
     * The skus are spread back into the billing wrapper's vararg, and any error yields an empty
     * list.
     */
    override fun getSkuDetails(vararg skus: String): List<SkuDetails> = try {
        billingApi.getSkuDetails(*skus)
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error getting sku details" }
        emptyList()
    }

    override fun isPurchased(sku: String): Flow<Boolean> = try {
        billingApi.isPurchased(sku)
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error loading is-purchase flow" }
        MutableStateFlow(false)
    }

    override fun launchBillingFlow(activity: Activity?, sku: String, vararg upgradeSkus: String) {
        try {
            billingApi.launchBillingFlow(activity, sku, *upgradeSkus)
        } catch (e: Throwable) {
            Logger.BILLING.et(e) { "error launching purchase flow" }
        }
    }

    /**
     * Emits only when the stored confirmed purchase changes and parses to a non-null value,
     * through the first collector in init.
     */
    override fun loadConfirmedPurchase(): SharedFlow<ConfirmedPurchase> =
        confirmedPurchaseFlow.asSharedFlow()

    /**
     * The fallback shared flow is never emitted to, so subscribers simply wait.
     */
    override fun loadNewSubscriptions(): SharedFlow<Purchase> = try {
        billingApi.loadNewSubscriptions()
    } catch (e: Throwable) {
        Logger.BILLING.et(e) { "error loading new subscriptions" }
        MutableSharedFlow()
    }

    override fun loadPendingEmail(): LiveData<String> = dao.loadValue("Legacy.unconfirmed_email")

    /**
     * Each change of the stored string is mapped to a new LiveData holding the parsed plan.
     */
    override fun loadPlan(): LiveData<Plan> = dao.loadValue("Legacy.plan").switchMap {
        MutableLiveData<Plan>().apply {
            value = Plan.fromJson(it)
        }
    }

    override fun loadProfile(): LiveData<Profile> = dao.loadValue("Legacy.profile").switchMap {
        MutableLiveData<Profile>().apply {
            value = Profile.fromJson(it)
        }
    }

    override fun loadProfileFlow(): SharedFlow<Profile> = profileFlow.asSharedFlow()

    override fun loadRewardSummary(): LiveData<RewardSummary> = dao.loadValue("Legacy.reward_summary").switchMap {
        MutableLiveData<RewardSummary>().apply {
            value = RewardSummary.fromJson(it)
        }
    }

    /**
     * Only the tokens, profile and pending email are cleared; plan, reward summary and confirmed
     * purchase stay stored.
     */
    override suspend fun logout() {
        dao.set("Legacy.access_token", null)
        dao.set("Legacy.refresh_token", null)
        dao.set("Legacy.profile", null)
        dao.set("Legacy.unconfirmed_email", null)
    }

    override suspend fun refreshBillingSetup(forSkus: List<String>) {
        try {
            billingApi.refresh(forSkus)
        } catch (e: Throwable) {
            Logger.BILLING.et(e) { "error loading new subscriptions" }
        }
    }

    /**
     * A successful response overwrites all three keys, and a part missing from the body stores
     * null for its key.
     */
    override suspend fun refreshSummary(): Profile? {
        val response = restApi.refreshSummary(appSetup.deviceId)
        return if (response.success && response.body != null) {
            dao.set("Legacy.plan", response.body?.plan?.toJson())
            dao.set("Legacy.profile", response.body?.user?.toJson())
            dao.set("Legacy.reward_summary", response.body?.rewardSummary?.toJson())
            response.body?.user
        } else {
            errtrc { "failed refreshing summary\n$response" }
            null
        }
    }

    /**
     * Returns at once. The tokens are replaced only when the response succeeds and carries both
     * tokens, so one is never updated without the other.
     */
    override fun refreshToken() {
        scope.launch {
            val response = restApi.refreshToken(appSetup.deviceId)
            if (response.success && response.body?.accessToken != null && response.body?.refreshToken != null) {
                dao.set("Legacy.access_token", response.body?.accessToken)
                dao.set("Legacy.refresh_token", response.body?.refreshToken)
            } else {
                errtrc { "failed refreshing token\n$response" }
            }
        }
    }

    /**
     * The active subscription is read synchronously and returned before the server call finishes.
     * A null subscription is still sent to registerSubscription.
     */
    override fun registerSubscription(): Purchase? {
        val sub = getActiveSubscription()
        scope.launch {
            val r = restApi.registerSubscription(appSetup.deviceId, sub)
            if (r.success && r.body != null) {
                trc { "${if (r.success) "successfully" else "failed"} registering sub $sub: $r" }
                // Storing the confirmed purchase also triggers the init collector, which pushes it
                // to loadConfirmedPurchase subscribers.
                dao.set("Legacy.confirmed_purchase", r.body?.confirmedPurchase?.toJson())
            } else {
                errtrc { "failed refreshing summary\n$r" }
            }
        }
        return sub
    }

    /**
     * The email is kept as pending only after the server accepts the request, so a failed request
     * leaves any earlier pending email in place.
     */
    override suspend fun requestLogin(email: String): Boolean {
        trc { "requesting login for $email" }
        val response = restApi.requestLogin(appSetup.deviceId, email)
        return if (!response.success) {
            errtrc { "failed requesting login for $email\n$response" }
            false
        } else {
            dao.set("Legacy.unconfirmed_email", email)
            true
        }
    }

    /**
     * This setter and the ones below write asynchronously on the IO scope, and passing null clears
     * the key.
     */
    override fun setConfirmedPurchase(purchase: ConfirmedPurchase?) {
        scope.launch {
            dao.set("Legacy.confirmed_purchase", purchase?.toJson())
        }
    }

    override fun setPendingEmail(email: String?) {
        scope.launch {
            dao.set("Legacy.unconfirmed_email", email)
        }
    }

    override fun setPlan(plan: Plan?) {
        scope.launch {
            dao.set("Legacy.plan", plan?.toJson())
        }
    }

    override fun setProfile(profile: Profile?) {
        scope.launch {
            dao.set("Legacy.profile", profile?.toJson())
        }
    }

    override fun setRewardSummary(summary: RewardSummary?) {
        scope.launch {
            dao.set("Legacy.reward_summary", summary?.toJson())
        }
    }

    /**
     * Both collectors start when the repository is constructed and run for the life of the scope;
     * stored values that fail to parse are skipped rather than emitted.
     */
    init {
        scope.launch {
            dao.loadValueIntoFlow("Legacy.confirmed_purchase").collect {
                val purchase = ConfirmedPurchase.fromJson(it) ?: return@collect
                confirmedPurchaseFlow.emit(purchase)
            }
        }
        scope.launch {
            dao.loadValueIntoFlow("Legacy.profile").collect {
                val profile = Profile.fromJson(it) ?: return@collect
                profileFlow.emit(profile)
            }
        }
    }
}
