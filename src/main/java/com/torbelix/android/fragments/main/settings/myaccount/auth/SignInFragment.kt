/*
 * Hosts the sign-in screen by putting Compose content inside a layout inflated by the base class.
 * createView finds the ComposeView and gives SignInScreen the fragment's view, the shared
 * authViewModel and three callbacks: one signs up with the entered email and routes on the
 * returned account, one goes straight to account confirmation, and one passes URLs to setupLinks.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import com.avast.android.core.account.AccountState
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.myaccount.auth.SignInScreen
import com.torbelix.android.ui.theme.ASBTheme
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
class SignInFragment : AuthBaseFragment() {
    override val screen = TrackedScreen.SignIn
    override val layoutResource: Int = R.layout.fr_account_signin
    override val currentDestinationId: Int = R.id.nav_signin

    fun navigateToConfirmAccount() {
        // popUpTo with inclusive true also removes this sign-in destination, so pressing back on
        // the confirmation screen does not return here.
        val options = NavOptions.Builder().setPopUpTo(currentDestinationId, true).build()
        navigate(SignInFragmentDirections.actionGlobalToConfirmAccount(), options)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        val composable: ComposeView = view.findViewById(R.id.compose_view_signin)
        composable.setContent {
            ASBTheme {
                // Content is drawn only while the fragment's view exists, because SignInScreen
                // takes it as an argument.
                val v = this@SignInFragment.view
                if (v != null) {
                    // This runs during composition, so a leftover error flag is cleared whenever
                    // the content composes with it set.
                    if (authViewModel!!.emError.value == true) authViewModel!!.clear()
                    ASBTheme {
                            SignInScreen(v, authViewModel!!,
                                {
                                    val emailText =
                                        authViewModel!!.email.value?.text ?: StringUtils.EMPTY
                                    // A missing email text falls back to empty, and blank input
                                    // does nothing.
                                    if (StringUtils.isNotBlank(emailText)) {
                                        lifecycleScope.launch {
                                            val acc = accountManager.signUpAsync(emailText, "")
                                            // The account is stored as JSON, or as null when
                                            // sign-up returned nothing, before any navigation.
                                            clientVM.setAccount(acc?.toJson())
                                            // No account or a blank email closes the screen. Only
                                            // NOT_VERIFIED moves to confirmation, and any other
                                            // state stays here.
                                            if (acc == null || StringUtils.isBlank(acc.email)) {
                                                popBackStack()
                                            } else {
                                                if (acc.state == AccountState.NOT_VERIFIED)
                                                  navigateToConfirmAccount()
                                            }
                                        }
                                    }
                                },
                                { navigateToConfirmAccount() },
                                { url -> setupLinks(url) })
                            }
                }
            }
        }
        return view
    }
}
