/*
 * Shows a Compose account-confirmation screen inside an inflated layout and signs the user in with
 * a confirmation code. A code passed in the navigation arguments is copied into the auth view
 * model's password field. If that code is not blank, it is used at once for a sign-in on an IO
 * coroutine; otherwise a button press reads the typed code and does the same. Both paths end in
 * onSignedIn, which stores the account in the client view model and posts a navigation result on
 * the main thread.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.lifecycleScope
import app.auth.NavigationResultTask
import com.avast.android.core.account.BrowserAccount
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.myaccount.auth.ConfirmAccountScreen
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.ActivityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@ExperimentalFoundationApi
@ExperimentalComposeUiApi
class ConfirmAccountFragment : AuthBaseFragment() {
	
	override val screen = TrackedScreen.ConfirmAccount
	override val layoutResource = R.layout.fr_account_confirm
	override val currentDestinationId = R.id.nav_confirm_account
	override val themeResource = R.style.TentaTheme_DarkActionBar
	
	override fun createView(inflater: LayoutInflater, group: ViewGroup?): View {
		val view = super.createView(inflater, group)
		val composeView = view.findViewById<ComposeView>(R.id.compose_view_accountconfirm)
		
		composeView.setContent {
			ASBTheme {
				// the fragment's view, not the inflated local one
				this@ConfirmAccountFragment.view?.also { rootView ->
					
					val args = ConfirmAccountFragmentArgs.fromBundle(arguments ?: Bundle())
					
					// The !! throws if authViewModel is still null when this content composes.
					val authVM = authViewModel!!
					
					val inCode = args.confirmationCode
					// sign in right away when a confirmation code was passed in
					LaunchedEffect(inCode) {
						// This also runs for a null code, leaving the field empty; keying on
						// inCode reruns it only when the argument changes.
						authVM.onPasswordChange(TextFieldValue(inCode ?: ""))
						
						if (inCode?.isNotBlank() == true) {
							lifecycleScope.launch(Dispatchers.IO) {
								// The code goes in the second slot with an empty first argument,
								// the same call the confirm button makes.
								val acc = accountManager.signInAsync("", inCode)
								onSignedIn(acc)
							}
						}
					}
					ASBTheme {
						// isLoading depends only on whether a code arrived in the arguments, so it
						// does not turn off when sign-in finishes.
						ConfirmAccountScreen(
								view = rootView,
								authViewModel = authVM,
								onClickConfirmEmail = {
									authViewModel!!.password.value?.also { codeTFV ->
										if (StringUtils.isNoneBlank(codeTFV.text)) {
											lifecycleScope.launch(Dispatchers.IO) {
												val acc = accountManager.signInAsync("", codeTFV.text)
												onSignedIn(acc)
											}
										}
									}
								},
								onClickOpenEmail = {
									val emailDesc = getString(R.string.auth_chooser_title_email)
									ActivityUtils.openEmailApp(requireContext(), emailDesc)
								},
								isLoading = inCode?.isNotBlank() == true
						)
					}
				}
			}
		}
		
		return view
	}
	
	/**
	 * This is called from an IO coroutine, so navigation is posted to the main looper. On failure
	 * the stored account becomes null and the session is cleared before result -2 is posted.
	 */
	private fun onSignedIn(account: BrowserAccount?) {
		clientVM.setAccount(account?.toJson())
		if (account != null) {
			Handler(Looper.getMainLooper()).post(NavigationResultTask(this, 0))
		}
		else {
			clientVM.setSession(null)
			
			Handler(Looper.getMainLooper()).post(NavigationResultTask(this, -2))
		}
		
	}
}
