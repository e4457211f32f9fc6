/*
 * Hosts the account settings screen: createView takes the root view from the base class and fills
 * its ComposeView with MyAccountContent, which gets this fragment for its managers and state. The
 * account field is written by AccountCollector and read by updateAccountState.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.avast.android.core.account.BrowserAccount
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.mycomm.account.AccountManager
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.fragments.main.settings.myaccount.auth.AuthViewModel
import com.torbelix.android.reward.repo.RewardsRepository
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MyAccountFragment : Hilt_MyAccountFragment() {

    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var billingManager: BillingManager
    @Inject lateinit var rewardsRepository: RewardsRepository
    /**
     * Null until the account flow first emits, and null again whenever it emits no account.
     */
    var account: BrowserAccount? = null

    /**
     * Scoped to this fragment's own ViewModelStore, so it is not shared with the activity or other
     * fragments.
     */
    protected val authViewModel: AuthViewModel by viewModels()

    private val layoutResId = R.layout.fr_my_account
    private val destinationId = R.id.nav_my_account
    private val themeResId: Int = R.style.TentaTheme_DarkActionBar

    override val layoutResource: Int get() = layoutResId
    override val themeResource: Int get() = themeResId
    /**
     * OpenRewardsAction pops back to and including this destination before opening rewards.
     */
    override val currentDestinationId: Int get() = destinationId
    override val screen: TrackedScreen get() = TrackedScreen.MyAccountSettingsTab

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val root = super.createView(inflater, viewGroup)
        // The account screen is drawn with Compose inside the inflated layout

        root.findViewById<ComposeView>(R.id.compose_view_myaccount).apply {
            setContent {
                ASBTheme {
                    MyAccountContent(myAccountFragment = this@MyAccountFragment)
                }
            }
        }
        return root
    }
}
