/*
 * Base fragment for main screens. On view creation it takes the zone and VPN-center view models
 * from the host activity, so fragments in the same activity share one instance of each. Each
 * resume may send the user to the PIN screen; otherwise it themes the system bars. A login result
 * registers the FCM token with the returned session and then opens sync turn-on.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.fragments.log
import android.os.Bundle
import android.view.View
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.client.model.Session
import com.torbelix.android.logic.firebase.FcmManager
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.main.VpnCenterViewModel
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.ui.MainNavigationDirections
import com.torbelix.android.utils.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class AMainFragment : Hilt_AMainFragment(), View.OnClickListener {
	companion object {
		const val REQUEST_CODE_LOGIN = "rc.a.main.fragment.login"
	}
	
	lateinit var vpnCenterViewModel: VpnCenterViewModel
	
	lateinit var zoneViewModel: ZoneViewModel
	
	@Inject
	lateinit var clientVM: ClientVM
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// With no host activity the view models are left uninitialized.
		val context = activity ?: return
		if (!context.isDestroyed) {
			SavedStateViewModelFactory(context.application, this, savedInstanceState)
			// The isInitialized checks keep the first instances when the view is created again.
			if (!::zoneViewModel.isInitialized)
				zoneViewModel = ViewModelProvider(context).get(ZoneViewModel::class.java)
			if (!::vpnCenterViewModel.isInitialized)
				vpnCenterViewModel = ViewModelProvider(context).get(VpnCenterViewModel::class.java)
		}
	}
	
	override fun onResume() {
		super.onResume()
		if (mustValidate()) {
			if (PinUtils.shouldAskForPin(requireContext())) {
				val directions = MainNavigationDirections.actionGlobalToPin("check", null, "expired")
				navigate(directions)
				// Returning here skips theming the bars while the PIN screen is shown.
				return
			} else {
				PinUtils.setPinChecked(requireContext(), true)
			}
		}
		ThemeUtils.applyThemedSystemBars(requireActivity().window, requireView(), dynamicThemeColor)
		ThemeUtils.applyThemedNavBar(requireActivity().window, requireView(), dynamicNavBarColor)
	}
	
	override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
		// Only login results are handled here; false passes other request codes on.
		if (requestCode == REQUEST_CODE_LOGIN) {
			log { "sign in result: $result, null" }
			// A bundle without a "result" session still returns true, so the result is consumed
			// without navigating.
			if (resultCode == 0 && result != null) {
				val sess = result.getParcelable<Session>("result") ?: return true
				//Firebase registration
				FcmManager.registerFCMToken(sess, null)
				  
				//Params set
				val param = MainNavigationDirections.actionGlobalToSyncTurnon(sess)
				
				navigate(param)
			}
			return true
		}
		return false
	}
	
	override fun onClick(v: View) {}
	
	/**
	 * Defaults to true; ASubFragment returns false.
	 */
	open fun mustValidate() = true
}
