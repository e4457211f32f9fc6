/*
 * Base for the account sign-in screens. On view creation it takes AuthViewModel from the
 * view-model provider, clears the form if the account is already SIGNED_IN, and then sets up the
 * network warning. setupLinks logs which document was opened and passes its address to the
 * activity-wide MainContentViewModel before returning to nav_main.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.avast.android.core.account.AccountState
import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.mycomm.account.AccountManager
import com.torbelix.android.R
import com.torbelix.android.foreground.MainContentViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

@AndroidEntryPoint
abstract class AuthBaseFragment : Hilt_AuthBaseFragment() {
    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var billingManager: BillingManager

    override val themeResource: Int = R.style.TentaTheme_DarkActionBar

    /**
     * Scoped to the host activity, so the proposed content outlives this fragment once it is
     * popped.
     */
    private val mainContentViewModel: MainContentViewModel by activityViewModels()

    @JvmField
    var authViewModel: AuthViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vmProvider = getVMProvider(null)
        authViewModel = vmProvider?.get(AuthViewModel::class.java)
        if (clientVM.clientState === AccountState.SIGNED_IN) {
            authViewModel?.clear()
        }
        setupNetworkWarning()
    }

    // Opens the given document link in the main content and returns to the main screen
    fun setupLinks(url: String) {
        if (StringUtils.isNotBlank(url)) {
            // Any address containing "eula" is logged as eula, and every other non-blank one as
            // privacy_policy. screen must be non-null here, or !! throws.
            analyticsManager.recordInteraction(
                screen!!, if (url.contains("eula")) "eula" else "privacy_policy"
            )
            if (mainContentViewModel != null) {
                mainContentViewModel.proposeContent(0, url)
                popBackStack(R.id.nav_main, false)
            }
        }
    }
}
