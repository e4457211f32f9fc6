/*
 * Declares the account and billing operations of the legacy layer. It offers observable streams
 * for profile, reward summary, plan, purchases and pending email, and plain getters and setters
 * for several of these values. Login, summary refresh and logout are suspend calls.
 */
package com.torbelix.android.legacy.repo

import android.app.Activity
import androidx.lifecycle.LiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.torbelix.android.legacy.data.ConfirmedPurchase
import com.torbelix.android.legacy.data.LegacySession
import com.torbelix.android.legacy.data.Plan
import com.torbelix.android.legacy.data.Profile
import com.torbelix.android.legacy.data.RewardSummary
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
interface LegacyRepository {
    /**
     * Per-SKU state comes as a Flow of Boolean, one stream for each SKU passed in.
     */
    fun isPurchased(sku: String): Flow<Boolean>
    fun canPurchase(sku: String): Flow<Boolean>
    fun loadProfile(): LiveData<Profile>
    fun loadRewardSummary(): LiveData<RewardSummary>
    fun loadPlan(): LiveData<Plan>
    /**
     * Profile and confirmed purchase are each offered both as a SharedFlow whose value may be null
     * and through another accessor.
     */
    fun loadProfileFlow(): SharedFlow<Profile?>
    fun getBillingFlowInProcess(): Flow<Boolean>
    fun loadConfirmedPurchase(): SharedFlow<ConfirmedPurchase?>
    fun getSkuDetails(sku: String): SkuDetails?
    fun getSkuDetails(vararg skus: String): List<SkuDetails>
    fun loadPendingEmail(): LiveData<String>
    fun getConfirmedPurchase(): ConfirmedPurchase?
    fun getActiveSubscription(): Purchase?
    fun registerSubscription(): Purchase?
    fun setConfirmedPurchase(confirmedPurchase: ConfirmedPurchase?)
    fun loadNewSubscriptions(): SharedFlow<Purchase?>

    fun setProfile(profile: Profile?)
    fun setRewardSummary(rewardSummary: RewardSummary?)
    fun setPendingEmail(pendingEmail: String?)
    fun setPlan(plan: Plan?)
    /**
     * Any number of upgrade SKUs may follow the SKU to buy, including none, and the Activity may
     * be null.
     */
    fun launchBillingFlow(activity: Activity?, sku: String, vararg upgradeSkus: String)

    suspend fun refreshBillingSetup(forSkus: List<String>)
    suspend fun requestLogin(email: String): Boolean?
    suspend fun confirmLogin(code: String): LegacySession?

    suspend fun refreshSummary(): Profile?
    suspend fun logout()

    /**
     * Of the session calls, refreshToken alone is not a suspend function.
     */
    fun refreshToken()
}
