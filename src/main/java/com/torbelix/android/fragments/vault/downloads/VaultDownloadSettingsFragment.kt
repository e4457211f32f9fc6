/*
 * Settings screen for vault downloads. It wires one row to open the download-paths screen through
 * DownloadPathsClickListener, and it binds an auto-reconnect switch to a stored preference held by
 * PrefPropsViewModel. The switch's starting state is read once when the view is created, and each
 * toggle after that writes straight back to the preference.
 */
package com.torbelix.android.fragments.vault.downloads

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.widgets.settings.SwitchWidget
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.repo.props.PrefPropsViewModel
import dagger.hilt.android.AndroidEntryPoint
import listeners.DownloadPathsClickListener

@AndroidEntryPoint
class VaultDownloadSettingsFragment : Hilt_VaultDownloadSettingsFragment() {
	override val screen: TrackedScreen = TrackedScreen.MediaVaultDownloadSettings
	override val layoutResource: Int = R.layout.fr_vault_downloadsettings
	override val titleResource: Int = R.string.ds_title
	override val currentDestinationId: Int = R.id.vaultDownloadSettings



	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<View>(R.id.settings_download_paths)
			.setOnClickListener(DownloadPathsClickListener(this))

		// ViewModelProvider(this) scopes the view model to this fragment, so the read below and
		// the writes from the listener go through one instance.
		val vm = ViewModelProvider(this).get(PrefPropsViewModel::class.java)
		val automaticReconnect = view.findViewById<SwitchWidget>(R.id.settings_auto_reconnect)
		// true is passed as the default for this key, and the result is asserted non-null with !!.
		automaticReconnect.isChecked = vm.getBool(PrefLiterals.DS_AUTO_RECONNECT, true)!!
		// The listener is assigned after isChecked is set, so loading the stored value cannot
		// reach this listener and write it back.
		automaticReconnect.switchListener = (object : SwitchWidget.SwitchListener<SwitchWidget> {
			override fun onCheckedChanged(v: SwitchWidget, value: Boolean) {
				vm.set(PrefLiterals.DS_AUTO_RECONNECT, value)
			}
		})
	}
}
