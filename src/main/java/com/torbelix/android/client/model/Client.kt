package com.torbelix.android.client.model

import com.avast.android.core.account.AccountState
import com.avast.android.secure.browser.billing.license.ProFeature
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.utils.TentaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Client {
    var session: Session? = null

    // profile object will be null if guest/anonymous user
    var profile: Profile? = null
        set(value) {
            field = value
            profileSet = true
        }

    // pro feature object will be null if not pro
    var proFeature: ProFeature? = null
        set(value) {
            field = value
            proFeatureSet = true
        }

    /**
     * These flags record that a setter ran, even with null, so a guest (null profile) can be told
     * apart from a profile that was never loaded.
     */
    private var profileSet = false
    private var proFeatureSet = false

    @get:JvmName("hasLicense")
    var hasLicense = false
    @get:JvmName("hasActiveReward")
    var hasActiveReward = false
    var state: AccountState = AccountState.SIGNED_OUT

    val isGuest get() = profile == null

    /**
     * True only once both setters have been called at least once, whatever values they received.
     */
    val isInited get() = profileSet && proFeatureSet

    // true if upgrades are unavailable, the user has a valid purchase (not license) or an active reward,
    // or pro is forced enabled through RC
    val isPro
        get() : Boolean {
            if (!UpgradeManager.available
                || isProWithPurchase
                || hasActiveReward
            ) return true
            // The flag is parsed on every read. A null parse result fails at !!, and like any
            // other exception it counts as not pro.
            return try {
                ForcedPro.fromJson(RC.FORCED_PRO.string)!!.isEnabled
            } catch (e: Exception) {
                false
            }
        }

    val isProWithPurchase get() = proFeature?.valid ?: false

    val isActive get() = proFeature?.valid ?: false

    override fun toString(): String {
        val exp = if (session == null) "" else TentaUtils.DF_LOG.format(session!!.expiresAt)
        return String.format("Client [%s, exp: %s], [plan: %s], [profile: %s]", state, exp, proFeature, profile)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Client
        // The set flags take part in equality, so a never-assigned profile differs from one
        // assigned null. hasLicense and hasActiveReward are not compared.
        return EqualsBuilder()
            .append(state, other.state)
            .append(profileSet, other.profileSet)
            .append(proFeatureSet, other.proFeatureSet)
            .append(session, other.session)
            .append(profile, other.profile)
            .append(proFeature, other.proFeature)
            .isEquals
    }

    /**
     * Uses the same six fields as equals, so equal clients hash equally.
     */
    override fun hashCode() = HashCodeBuilder(17, 37)
        .append(state)
        .append(session)
        .append(profile)
        .append(proFeature)
        .append(profileSet)
        .append(proFeatureSet)
        .toHashCode()

    companion object {
        /** The pro state for the support-library screens, fed from the client manager's pro flow. */
        private val proLiveData by lazy {
            android.arch.lifecycle.MutableLiveData<Boolean>().also { live ->
                CoroutineScope(Dispatchers.Main).launch { retrieveClientManager().proFlow.collect { live.value = it } }
            }
        }

        @JvmStatic
        fun PRO(): android.arch.lifecycle.LiveData<Boolean> = proLiveData

        /** The profile for the support-library screens, fed from the client manager's stored profile. */
        private val profileLiveData by lazy {
            android.arch.lifecycle.MutableLiveData<Profile?>().also { live ->
                CoroutineScope(Dispatchers.Main).launch { retrieveClientManager().profile.collect { live.value = it } }
            }
        }

        @JvmStatic
        fun PROFILE(): android.arch.lifecycle.LiveData<Profile?> = profileLiveData

        /** The subscription of the registered store purchase, or null. */
        @JvmStatic
        fun getSubscription(): Subscription? = ClientVM.getSubscription()

        /** Whether billing must be checked again: the stored subscription's term has ended. */
        @JvmStatic
        fun needsUpdate(): Boolean = getSubscription()?.let { it.expiryTimeMillis < System.currentTimeMillis() } ?: false
    }
}
