package com.torbelix.android.components.cm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import com.torbelix.android.components.cm.cards.CmCard
import com.torbelix.android.components.cm.cards.CmDefaultAppCard
import com.torbelix.android.components.cm.cards.CmForcedProCard
import com.torbelix.android.components.cm.cards.CmSetPinCard
import com.torbelix.android.components.cm.cards.CmVpn2Card
import com.torbelix.android.components.cm.cards.CmWebShield2Card
import com.torbelix.android.components.cm.cards.CmWhatsNewCard
import com.torbelix.android.components.notifiable.NotifiableViewModel
import com.torbelix.android.fragments.main.AMainFragment
import com.torbelix.android.fragments.main.cm.CmConfirmAccountFragment
import com.torbelix.android.fragments.main.cm.CmCustomModesFragment
import com.torbelix.android.fragments.main.cm.CmPermCamera1Fragment
import com.torbelix.android.fragments.main.cm.CmPermCamera2Fragment
import com.torbelix.android.fragments.main.cm.CmPermDWVPNFragment
import com.torbelix.android.fragments.main.cm.CmPermStorageFragment
import com.torbelix.android.fragments.main.cm.CmRewardsPromoCodeFragment
import com.torbelix.android.fragments.main.cm.CmRewardsRefereeFragment
import com.torbelix.android.fragments.main.cm.CmRewardsReferrerFragment
import com.torbelix.android.fragments.main.cm.CmRewardsSignInFragment
import com.torbelix.android.fragments.main.cm.CmVpn1Fragment
import com.torbelix.android.fragments.main.cm.CmWebShield1Fragment
import com.torbelix.android.fragments.main.cm.CmWebShield3Fragment
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.livedata.SingleFireLiveData

/**
 * Each constant carries the helper that decides whether it intercepts. Constants declared without
 * an argument get a plain CmInterceptionHelper, which never intercepts.
 */
enum class CM(
    val interceptionHelper: CmInterceptionHelper
) {
    VPN_1(CmVpn1Fragment.Interception()),
    VPN_2(CmVpn2Card.Interception()),
    /**
     * VPN_3 and VPN_4 use the base helper, so isHandled is always true for them and tryIntercept
     * always posts false.
     */
    VPN_3,
    VPN_4,
    CUSTOM_MODES(CmCustomModesFragment.Interception()),
    WEB_SHIELD_1(CmWebShield1Fragment.Interception()),
    WEB_SHIELD_2(CmWebShield2Card.Interception()),
    WEB_SHIELD_3(CmWebShield3Fragment.Interception()),
    SET_PIN(CmSetPinCard.Interception()),
    DEFAULT_APP(CmDefaultAppCard.Interception()),
    PERM_DWVPN(CmPermDWVPNFragment.Interception()),
    PERM_STORAGE(CmPermStorageFragment.Interception()),
    PERM_CAMERA_1(CmPermCamera1Fragment.Interception()),
    PERM_CAMERA_2(CmPermCamera2Fragment.Interception()),
    WHATS_NEW(CmWhatsNewCard.Interception()),
    CONFIRM_ACCOUNT(CmConfirmAccountFragment.Interception()),
    REWARDS_PROMO_CODE(CmRewardsPromoCodeFragment.Interception()),
    REWARDS_REFEREE(CmRewardsRefereeFragment.Interception()),
    REWARDS_REFERRER(CmRewardsReferrerFragment.Interception()),
    REWARDS_SIGN_IN(CmRewardsSignInFragment.Interception()),
    FORCED_PRO(CmForcedProCard.Interception());

    /**
     * Gives argument-less constants the base helper, whose shouldIntercept is always false.
     */
    constructor() : this(CmInterceptionHelper())

    /**
     * Function that answers the question if this CM has already been dealt with.
     *
     * @param context the current Context
     * @return a boolean - true if it should not intercept, false otherwise
     */
    fun isHandled(context: Context): Boolean {
        // Inverse of shouldIntercept, so it can hit disk in helpers marked @WorkerThread.
        return !interceptionHelper.shouldIntercept(context)
    }

    /**
     * Function that tries to intercept a navigation by showing an embedded CM card or by
     * navigating to the CM's destination.
     *
     * This verifies first on a disk IO thread if the CM should intercept and then proceeds
     * on the Main Thread.
     *
     * @param sourceFragment the source {@link AMainFragment}
     * @param navOptions an optional {@link NavOptions} for the navigation
     * @param notifVm an optional {@link NotifiableViewModel} used to show the card
     * @param cmCard an optional {@link CmCard} to be shown instead of navigating
     * @return a LiveData that tells us if the request has been dealt with or not, with states such
     * as: interception executed: true, interception was not executed: false
     */
    @JvmOverloads
    fun tryIntercept(
        sourceFragment: AMainFragment?,
        navOptions: NavOptions? = null,
        notifVm: NotifiableViewModel? = null,
        cmCard: CmCard? = null
    ): SingleFireLiveData<Boolean> {
        // Result of the interception attempt
        val data = MutableLiveData<Boolean>()

        // shouldIntercept is a worker-thread call, so it runs here. Fragment and navigation work
        // is then handed back to the main thread.
        AppExecutor.launchOnDiskIO {
            val context = sourceFragment?.context
            // The helper is asked even when the fragment or its context is null, so overrides must
            // accept a null context.
            val shouldIntercept = interceptionHelper.shouldIntercept(context)

            // Showing or navigating is attempted only with a live context and a positive answer.
            // Every other case posts false.
            if (context != null && shouldIntercept) {
                AppExecutor.launchOnMainThread {
                    val handled: Boolean =
                        when {
                            sourceFragment == null -> false
                            shouldIntercept -> {
                                try {
                                    // Handle embedded card
                                    if (cmCard != null) {
                                        // An embedded card needs a view model to be shown. Without
                                        // one the attempt reports false and the CM stays
                                        // unhandled.
                                        if (notifVm == null) {
                                            false
                                        } else {
                                            notifVm.showCmCard = true
                                            notifVm.setCmCardLiveData(cmCard)
                                            true
                                        }
                                    } else if (interceptionHelper.getDirection() == null) {
                                        false
                                    } else {
                                        // getDirection() was checked for null just above. The call
                                        // assumes it returns the same non-null value again.
                                        sourceFragment.startNavigationForResult(
                                            interceptionHelper.getDirection()!!, navOptions, null
                                        )
                                        true
                                    }
                                } catch (e: Exception) {
                                    false
                                }
                            }
                            else -> false
                        }

                        // The CM is marked handled only after it was actually shown, so a failed
                        // attempt does not use it up.
                        if (handled) {
                            interceptionHelper.setHandled()
                        }
                    // Post the answer to the result LiveData
                    data.postValue(handled)
                }
            } else {
                // postValue may be called from this IO thread.
                data.postValue(false)
            }
        }

        // The value is always posted asynchronously, so observers never receive it before this
        // returns.
        return SingleFireLiveData(data)
    }
}
