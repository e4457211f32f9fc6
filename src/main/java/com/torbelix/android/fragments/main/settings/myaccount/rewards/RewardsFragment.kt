/*
 * Builds the rewards tab by letting the base class inflate its layout and then filling that
 * layout's ComposeView with RewardsScreen. Inside the composition it reads the new-reward flag
 * from the repository and the pro, account and sign-in state from clientVM. It derives a header
 * title from these values and passes them, together with the click handlers, to the screen.
 */
package com.torbelix.android.fragments.main.settings.myaccount.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavOptions
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.myaccount.rewards.RewardsScreen
import com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragmentDirections
import com.torbelix.android.reward.repo.RewardsRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

@AndroidEntryPoint
class RewardsFragment : Hilt_RewardsFragment() {

    /**
     * Set by Hilt when the fragment is injected; reading it earlier throws, because the field is
     * lateinit.
     */
    @Inject
    lateinit var rewardsRepository: RewardsRepository

    override val screen = TrackedScreen.MyAccountRewardsTab
    override val layoutResource = R.layout.fr_rewards
    /**
     * Also serves as the popUpTo target when navigating to My Account, so that this destination is
     * removed from the back stack.
     */
    override val currentDestinationId = R.id.nav_rewards
    override val themeResource = R.style.TentaTheme_DarkActionBar

    public override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)

        // The inflated fr_rewards layout must contain this id for the Compose content to be
        // attached.
        val composeView = view.findViewById<ComposeView>(R.id.compose_view_rewards_screen)
        composeView.setContent {
            ASBTheme {
                // Nothing is composed while getView() returns null; otherwise RewardsScreen
                // receives that non-null view as `it`.
                getView()?.let {
                    // Starts as false, so the status icon stays hidden until the repository emits.
                    val hasNewReward = rewardsRepository.loadHasNewReward().collectAsStateLifecycleAware(false)
                    // Only an exact true shows the badge, so a null value hides it just as false
                    // does.
                    val proState = clientVM.proFlow.collectAsStateLifecycleAware()
                    val accountState = clientVM.account.collectAsStateLifecycleAware()
                    // Read directly rather than collected, so it only updates when something else
                    // triggers recomposition; being the effect key, a change restarts the title
                    // effect.
                    val signedIn = clientVM.clientState == AccountState.SIGNED_IN
                    // Remembered across recompositions; the turn-on-sync text shows until the
                    // effect below first runs.
                    val headerTitle = remember { mutableStateOf(getString(R.string.myaccount_turn_on_sync)) }
                    // Header shows the account e-mail when signed in, otherwise the login prompt
                    LaunchedEffect(key1 = signedIn) {
                        // Signed in with a blank email such as "" or "  " gives the login string;
                        // signed in with a non-blank email gives that email.
                        headerTitle.value = if (signedIn) {
                            // Requires a non-null account state whenever signedIn is true, or !!
                            // throws.
                            if (StringUtils.isBlank(accountState.value!!.email)) {
                                getString(R.string.auth_btn_reg_login)
                            } else {
                                accountState.value!!.email
                            }
                        } else {
                            requireContext().getString(R.string.auth_btn_reg_login)
                        }
                    }

                    // The settings tab pops the rewards destination inclusively and launches My
                    // Account single-top, so Back does not return here and no duplicate My Account
                    // is stacked. Header click opens login for a result only when signed out.
                    RewardsScreen(
                        view = it,
                        accountSharedFlow = clientVM.state,
                        initialAccountState = clientVM.storedAccount?.state,
                        headerTitle = headerTitle.value,
                        showBadge = proState.value == true,
                        showSubtitle = signedIn,
                        showStatusIcon = hasNewReward.value,
                        showSyncIcon = false,
                        onSettingsClick = {
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(currentDestinationId, true)
                                .setLaunchSingleTop(true)
                                .build()
                            navigate(
                                MyAccountFragmentDirections.actionGlobalToMyAccount(),
                                navOptions
                            )
                        },
                        onClickHeader = {
                            if (!signedIn)
                                startNavigationForResult(
                                    RewardsFragmentDirections.actionGlobalToLogin("rc.a.main.fragment.login")
                                )
                        },
                        onReferAFriendClick = { },
                        onPromoCodesClick = { },
                        onRewardHistoryClick = { }
                    )
                }
            }
        }

        // Returns the base-inflated view; the Compose content attached to it is composed later.
        return view
    }
}
