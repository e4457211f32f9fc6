package com.torbelix.android.fragments.main.settings.myaccount

import android.content.Intent
import android.net.Uri
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.avast.android.secure.browser.billing.license.ProFeature
import com.torbelix.android.R
import com.torbelix.android.composables.myaccount.MyAccountScreen
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.launch

/**
 * The My Account screen of [myAccountFragment]: its account, plan and subscription, with the
 * fragment's actions (rewards, support mail, sign-out, upgrade, sign-in). Nothing is composed while
 * the fragment has no view.
 */
@ExperimentalMaterialApi
@Composable
internal fun MyAccountContent(myAccountFragment: MyAccountFragment) {
    val fragment = myAccountFragment
    val rootView = fragment.view ?: return
    val accountIsSignedIn = remember { mutableStateOf(false) }
    val emailTxt = remember { mutableStateOf<String?>(null) }
    val proPlan = remember { mutableStateOf("") }
    val planName = remember { mutableStateOf("") }
    val proFeature = fragment.clientVM.proFeature.collectAsStateLifecycleAware<ProFeature?>()
    val currentAccount = fragment.accountManager.account.collectAsStateLifecycleAware()
    val hasNewReward = fragment.rewardsRepository.loadHasNewReward().collectAsStateLifecycleAware(false)
    // Each account or licence change stores the account, then refreshes the header and the plan.
    LaunchedEffect(currentAccount.value, proFeature.value) {
        AccountCollector(fragment).emit(currentAccount.value)
        fragment.updateAccountState(accountIsSignedIn, emailTxt, proFeature, proPlan, planName)
    }
    val hasSubscription = proFeature.value?.valid == true
    MyAccountScreen(
        view = rootView,
        accountSharedFlow = fragment.clientVM.state,
        initialAccountState = fragment.clientVM.storedAccount?.state,
        headerTitle = emailTxt.value ?: fragment.getString(R.string.auth_btn_reg_login),
        hasSubscription = hasSubscription,
        showUpgradeButton = !hasSubscription,
        showHeaderExtra = hasNewReward.value,
        showIcon = accountIsSignedIn.value,
        onRewardsClick = OpenRewardsAction(fragment),
        onClickProCustomerSupport = SendFeedbackAction(fragment),
        onClickLogout = { fragment.lifecycleScope.launch { fragment.signOut(accountIsSignedIn) } },
        onClickUpgradeToPro = {
            fragment.navigate(MyAccountFragmentDirections.actionGlobalToUpsell(fragment.screen.id))
        },
        onClickHeader = {
            // Signed out, the header leads to sign-in; its result comes back to this fragment.
            if (!accountIsSignedIn.value) {
                fragment.startNavigationForResult(
                    MyAccountFragmentDirections.actionGlobalToLogin("rc.a.main.fragment.login")
                )
            }
        },
        onClickCancelSubsciption = {
            // Subscriptions are cancelled in the store's own subscription page.
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            )
        },
        planTitle = proPlan.value,
        planDescription = planName.value
    )
}
