/*
 * Hosts a Compose security-scan screen for one zone and turns scan updates into progress, a status
 * label and lists of passed and flagged items on securityScanViewModel. Tapping a card opens that
 * feature's screen and stores the card's ScanType in pendingScanType, which survives recreation
 * through the instance-state Bundle. When the view is created again on return, onViewCreated
 * re-checks only that scan type, writes the new result with overrideScanResult and clears the
 * pending type. The DNS card returns through onNavigationResult instead, and the device-wide VPN
 * and censorship cards share recalculateForDW, which reads lastScan.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.fragments.logd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.navigation.NavOptions
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.spc.securityscan.SecurityScanScreen
import com.torbelix.android.core.MainNavigationDirections
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.webshield.WebShieldManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@ExperimentalMaterialApi
@AndroidEntryPoint
class SecurityScanFragment : Hilt_SecurityScanFragment() {

	/**
	 * Read only when returning from the web shield screen, where state.isOn decides PASSED or
	 * ISSUE.
	 */
	@Inject lateinit var webShieldManager: WebShieldManager

	override val screen = TrackedScreen.SecurityScanner
	override val themeResource = R.style.TentaTheme_Overlay_Secure_Translucent_SPC
	override val layoutResource = R.layout.fr_securityscan
	/**
	 * Scoped to the activity, so onAdvancedTest can hand the test URL for this zone to the
	 * activity's content before this fragment pops itself.
	 */
	private val mainContentViewModel by activityViewModels<MainContentViewModel>()

	@IdRes
	override val currentDestinationId = R.id.nav_securityscan

	/**
	 * Set by onCard, saved in onSaveInstanceState, restored in onCreate and consumed then nulled
	 * in onViewCreated; null means no card result is waiting to be re-checked.
	 */
	private var pendingScanType: ScanType? = null

	/** the most recent scan passed to onScanChanged */
	private var lastScan: SecurityScan? = null

	/** the client's pro flag, false until it is known */
	private val isProFlow: StateFlow<Boolean> by lazy {
		// Both null and false map to false. Eager sharing keeps the value current from the first
		// read, and the initial value is read synchronously so the screen never starts from an
		// unset state.
		clientVM.proFlow.map { it == true }
			.stateIn(lifecycleScope, SharingStarted.Eagerly, clientVM.proFlow.value == true)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Zone comes from navigation arguments before anything below reads it; requireArguments
		// throws if the fragment was created without them.
		zone = SecurityScanFragmentArgs.fromBundle(requireArguments()).zone
		// Only on recreation: the saved name is mapped back with valueOf, which throws if the
		// string is not a ScanType constant.
		savedInstanceState?.let {
			pendingScanType = it.getString(SS_NAV_ST)
				?.let { s -> ScanType.valueOf(s) }
		}
		// Runs on every create. onStop deletes temporary decrypted files, and the antivirus return
		// path calls this again after counts change.
		securityScanViewModel.gatherMvFilesToScan(requireContext())
	}

	override fun createView(
		inflater: LayoutInflater,
		container: ViewGroup?
	): View {
		// The view from super.createView must contain compose_view_security_scan; the Compose tree
		// is set on it before the view is returned.
		return super.createView(inflater, container).also {
			it.findViewById<ComposeView>(R.id.compose_view_security_scan).setContent {
				ASBTheme {
					SecurityScanScreen(
						viewModel = securityScanViewModel,
						zone = zone,
						isProStateFlow = isProFlow,
						issueBadgeStateFlow = spcViewModel.issueBadgeStateFlow,
						onBrowserShieldTab = {
							val dir =
								SecurityScanFragmentDirections.actionGlobalToBrowsershield(zone)
							val navOpts =
								NavOptions.Builder().setPopUpTo(currentDestinationId, true).build()
							navigate(dir, navOpts)
						},
						onSubtitle = {
							val dir = MainNavigationDirections.actionGlobalToZonesettings(
								zone.id,
								zone
							)
							navigate(dir)
						},
						onCloseButton = {
							popBackStack()
							analyticsManager.recordInteraction(
								screen = screen,
								action = "closed",
								element = "btn-x"
							)
						},
						onStartScan = {
							val ctx = requireContext()
							securityScanViewModel.restartScan(zone, ctx, this@SecurityScanFragment)
							analyticsManager.recordInteraction(
								screen = screen,
								action = "start-scan",
								element = "btn-start-scan"
							)
						},
						onUpgrade = {
							val dir = SecurityScanFragmentDirections.actionGlobalToUpsell(screen.id)
							navigate(dir)
							analyticsManager.recordInteraction(
								screen = screen,
								action = "cta",
								element = "btn-upgrade-now"
							)
						},
						onAdvancedTest = {
							analyticsManager.recordInteraction(
								screen = screen,
								action = "advanced_test",
								element = "btn-launch-advanced-test"
							)
							mainContentViewModel.proposeContent(zone.id, ADVANCED_TEST_URL)
							popBackStack()
						},
						onCard = { scanItem ->
							logd { "item clicked: $scanItem"}
							val issue = scanItem.scanResult == ScanResult.ISSUE
							pendingScanType = scanItem.scanType
							when (scanItem.scanType) {
								// With upgrades available and a non-pro client this opens the
								// upsell with code 4100; otherwise it opens the device-wide screen
								// directly.
								ScanType.DW_VPN ->
									navigate(
										if (
											UpgradeManager.available && !clientVM.client.isPro
										) SecurityScanFragmentDirections.actionGlobalToUpsell(4100)
										else SecurityScanFragmentDirections
												.actionGlobalToDeviceWide()
									)
										.also {
											// Logged only when the tapped card was an ISSUE;
											// passed cards navigate without a cta event.
											recordCtaInteraction(
												issue,
												TrackedScreen.ICDWVPN,
												"btn-turn-on-device-wide-VPN"
											)
										}

								ScanType.WEB_SHIELD ->
									navigate(
										SecurityScanFragmentDirections
											.actionGlobalToWebShield()
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICWebShield,
											"btn-turn-on-web-shield"
										)
									}

								ScanType.ADBLOCK ->
									navigate(
										SecurityScanFragmentDirections
											.actionGlobalToAdblock(zone.id)
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICAdBlock,
											"btn-turn-on-adblock"
										)
									}

								ScanType.PRIVATE_BROWSING ->
									navigate(
										SecurityScanFragmentDirections
											.actionGlobalToBrowservpn(zoneId = zone.id)
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICPrivateBrowsing,
											"btn-turn-on-browser-vpn"
										)
									}

								ScanType.ENCRYPTED_STORAGE ->
									navigate(
										SecurityScanFragmentDirections
											.actionGlobalToVault()
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICEncryptedStorage,
											"btn-media-vault"
										)
									}

								// An ISSUE card opens the pin screen in "set" mode; any other
								// result opens it in "change" mode.
								ScanType.PIN_PROTECTION ->
									navigate(
										SecurityScanFragmentDirections
											.actionGlobalToPin(
												action =
												if (scanItem.scanResult == ScanResult.ISSUE) PIN_MODE_SET
												else PIN_MODE_CHANGE,
												requestCode = null,
												reason = "scan-pin"
											)
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICPinProtection,
											"btn-setup-browser-lock"
										)
									}

								// Opens the device-wide VPN for a pro client, else its upsell.
								ScanType.CENSORSHIP -> {
									// Unlike DW_VPN this ignores UpgradeManager.available; a null
									// or false pro value sends the user to upsell code 4101.
									navigate(
										if (clientVM.proFlow.value == true)
											SecurityScanFragmentDirections.actionGlobalToDeviceWide()
										else SecurityScanFragmentDirections.actionGlobalToUpsell(4101)
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICCensorship,
											"btn-turn-on-device-wide-VPN"
										)
									}
								}
								ScanType.ANTIVIRUS ->
									navigate(
										SecurityScanFragmentDirections.actionScanToInfectedFiles()
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICAntivirus,
											"btn-antivirus"
										)
									}
								// Started for a result under SS_RC_DNS, so the chosen DNS comes
								// back through onNavigationResult rather than onViewCreated.
								ScanType.SECURE_DNS ->
									startNavigationForResult(
										SecurityScanFragmentDirections
											.actionGlobalToDnsselector(
												zone.dnsId,
												SS_RC_DNS
											)
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICSecureDNS,
											"btn-manage-dns"
										)
									}
								ScanType.AVAST_VPN ->
									navigate(
										SecurityScanFragmentDirections
											.actionGlobalToBrowservpn(zoneId = zone.id)
									).also {
										recordCtaInteraction(
											issue,
											TrackedScreen.ICAvastVPN,
											"btn-turn-on-browser-vpn"
										)
									}
								else -> {}
							}
						},
						onIgnore = {
							logd { "item ignored: item" }
							it?.let {
								// The result is overridden first; the analytics event below is
								// then logged under the card's own tracked screen.
								securityScanViewModel.overrideScanResult(
									zone,
									it.scanType,
									ScanResult.IGNORED
								)
								when (it.scanType) {
									ScanType.DW_VPN -> recordIgnoreInteraction(TrackedScreen.ICDWVPN)
									ScanType.WEB_SHIELD -> recordIgnoreInteraction(TrackedScreen.ICWebShield)
									ScanType.ADBLOCK -> recordIgnoreInteraction(TrackedScreen.ICAdBlock)
									ScanType.PRIVATE_BROWSING -> recordIgnoreInteraction(TrackedScreen.ICPrivateBrowsing)
									ScanType.ENCRYPTED_STORAGE -> recordIgnoreInteraction(TrackedScreen.ICEncryptedStorage)
									ScanType.PIN_PROTECTION -> recordIgnoreInteraction(TrackedScreen.ICPinProtection)
									ScanType.CENSORSHIP -> recordIgnoreInteraction(TrackedScreen.ICCensorship)
									ScanType.ANTIVIRUS -> recordIgnoreInteraction(TrackedScreen.ICAntivirus)
									ScanType.SECURE_DNS -> recordIgnoreInteraction(TrackedScreen.ICSecureDNS)
									ScanType.AVAST_VPN -> recordIgnoreInteraction(TrackedScreen.ICAvastVPN)
									else -> {}
								}
							}
						}
					)
				}
			}
		}
	}

	/**
	 * Uses the card's TrackedScreen, not the fragment's screen, and sends nothing when issue is
	 * false.
	 */
	private fun recordCtaInteraction(
		issue: Boolean,
		screen: TrackedScreen,
		buttonId: String
	) {
		if (issue) {
			analyticsManager.recordInteraction(
				screenGroup = screen.groupName,
				screenId = screen.id,
				action = "cta",
				element = buttonId
			)
		}
	}

	/**
	 * Logged for every ignored card, whatever its result was before being ignored.
	 */
	private fun recordIgnoreInteraction(screen: TrackedScreen) {
		analyticsManager.recordInteraction(
			screenGroup = screen.groupName,
			screenId = screen.id,
			action = "closed",
			element = "btn-ignore"
		)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Written only while a tapped card is still waiting to be re-checked; onCreate reads this
		// key back.
		pendingScanType?.name?.also { outState.putString(SS_NAV_ST, it) }
	}

	override fun onStop() {
		super.onStop()
		// Temporary decrypted files are removed each time the fragment stops, even if a scan is
		// still analysing.
		securityScanViewModel.deleteTemporaryDecryptedFiles(requireContext())
	}

	override fun onScanChanged(scan: SecurityScan?) {
		super.onScanChanged(scan)
		// Stored before the context check, so recalculateForDW sees the newest scan even while
		// detached.
		lastScan = scan
		val ctx = context ?: return
		val succeeded = mutableListOf<SecurityScanEntity>()
		val failed = mutableListOf<SecurityScanEntity>()
		val progress = if (scan != null &&
			(scan.header.isAnalysing || securityScanViewModel.isAvAnalysing())
		)
			// Integer percentage of completed scans over all ScanType values, e.g. 5 done of 10
			// types gives 50 and 3 of 11 gives 27. A finished or null scan shows 100.
			scan.scans.size * 100 / ScanType.values().size
		else 100
		logd { "scan progress is $progress"}
		securityScanViewModel.progress = progress
		// Order matters: null shows standby, then analysing wins over validity, then a valid IP
		// scan is complete, and anything else is shown as a failure.
		when {
			scan == null -> {
				securityScanViewModel.statusLabelColor = SS_STATUS_LABEL_COLOR_STANDBY
				securityScanViewModel.statusLabel = ctx.getString(R.string.ssp_online_threats)
			}
			scan.header.isAnalysing -> {
				if (securityScanViewModel.isAvAnalysing()) {
					securityScanViewModel.statusLabelColor = SS_STATUS_LABEL_COLOR_OK
					securityScanViewModel.statusLabel =
						ctx.getString(R.string.ssp_scan_md_files)
				} else {
					securityScanViewModel.statusLabelColor = SS_STATUS_LABEL_COLOR_OK
					securityScanViewModel.statusLabel =
						ctx.getString(R.string.ssp_scan_security_leaks)
				}
			}
			scan.header.isIpScanValid -> {
				securityScanViewModel.statusLabelColor = SS_STATUS_LABEL_COLOR_OK
				securityScanViewModel.statusLabel = ctx.getString(R.string.ssp_scan_complete)
			}
			else -> {
				securityScanViewModel.statusLabelColor = SS_STATUS_LABEL_COLOR_ERROR
				securityScanViewModel.statusLabel = ctx.getString(R.string.ssp_scan_fail)
			}
		}

		// Only PASSED and ISSUE are sorted; IGNORED and other results appear in neither list, and
		// a null scan leaves both empty.
		scan?.scans?.forEach {
			when (it.scanResult) {
				ScanResult.PASSED -> succeeded.add(it)
				ScanResult.ISSUE -> failed.add(it)
				else -> {}
			}
		}
		// Both lists are replaced whole on each update, so stale items never linger.
		securityScanViewModel.passedItems.value = succeeded
		securityScanViewModel.issuesItems.value = failed
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Re-checks only the type of the last tapped card, then nulls pendingScanType so a later
		// view creation does not repeat the override.
		pendingScanType
			?.also { st ->
				when (st) {
					ScanType.DW_VPN -> recalculateForDW(pendingScanType!!)
					ScanType.WEB_SHIELD ->
						securityScanViewModel.overrideScanResult(
							zone,
							ScanType.WEB_SHIELD,
							if (webShieldManager.state.isOn)
								ScanResult.PASSED
							else ScanResult.ISSUE
						)
					ScanType.ADBLOCK -> {
						// The zone is reloaded so settings changed on the opened screen are seen;
						// the !! throws if the zone id no longer resolves.
						zone = securityScanViewModel.getZoneModel(zone.id)!!
						securityScanViewModel.overrideScanResult(
							zone,
							ScanType.ADBLOCK,
							if (zone.isAdBlock) ScanResult.PASSED else ScanResult.ISSUE
						)
					}
					ScanType.PRIVATE_BROWSING -> {
						zone = securityScanViewModel.getZoneModel(zone.id)!!
						securityScanViewModel.overrideScanResult(
							zone,
							ScanType.PRIVATE_BROWSING,
							if (zone.isVpnOn) ScanResult.PASSED else ScanResult.ISSUE
						)
					}
					// Inverted check: a default pin still being on counts as an ISSUE, and
					// anything else passes.
					ScanType.PIN_PROTECTION ->
						securityScanViewModel.overrideScanResult(
							zone,
							ScanType.PIN_PROTECTION,
							if (PinUtils.defaultPinOn(requireContext()))
								ScanResult.ISSUE
							else ScanResult.PASSED
						)
					ScanType.CENSORSHIP -> recalculateForDW(pendingScanType!!)
					ScanType.ANTIVIRUS -> {
						// E.g. 3 infected and 3 deleted gives PASSED with 0 left; 3 infected and 1
						// deleted gives ISSUE with 2 left.
						val infectedFiles = securityScanViewModel.avInfectedFilesCount
						val deletedFiles = securityScanViewModel.avDeletedFilesCount
						securityScanViewModel.overrideScanResult(
							zone,
							ScanType.ANTIVIRUS,
							if (infectedFiles == deletedFiles)
								ScanResult.PASSED else ScanResult.ISSUE
						)
						securityScanViewModel.infectedMvFilesCount = infectedFiles - deletedFiles
						securityScanViewModel.gatherMvFilesToScan(requireContext())
					}
					else -> {}
				}
				pendingScanType = null
			}
	}

	/**
	 * The DNS request code is always consumed and returns true, even when a nonzero code or null
	 * bundle means nothing changes; other codes go to super.
	 */
	override fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?): Boolean {
		return if (SS_RC_DNS == requestCode) {
			if (resultCode == 0 && result != null) {
				// Missing keys read as 0 and false, so a bundle without "dnsIsTls" marks secure
				// DNS as an ISSUE.
				val dnsId = result.getLong("dnsId")
				val isTls = result.getBoolean("dnsIsTls")
				// The local zone copy is updated before the override so the override sees the new
				// dnsId; setDNS persists it by zone id.
				zone.dnsId = dnsId
				zoneViewModel.setDNS(zone.id, dnsId)
				securityScanViewModel.overrideScanResult(
					zone,
					ScanType.SECURE_DNS,
					when {
						isTls -> ScanResult.PASSED
						else -> ScanResult.ISSUE
					}
				)
			}
			true
		} else super.onNavigationResult(requestCode, resultCode, result)
	}

	/**
	 * Shared by the DW_VPN and CENSORSHIP return paths; stIn only decides how the censorship
	 * result is rewritten.
	 */
	private fun recalculateForDW(stIn: ScanType) {
		if (context == null) {
			logd { "no context when recalculating DW status for $stIn"}
			return
		}
		when {
			// VPN on: device-wide passes, private browsing is ignored, and censorship passes only
			// when the user came from the censorship card, otherwise it is ignored.
			securityScanViewModel.isVpnOn(requireContext()) -> {
				securityScanViewModel.overrideScanResult(
					zone,
					ScanType.DW_VPN,
					ScanResult.PASSED
				)
				securityScanViewModel.overrideScanResult(
					zone,
					ScanType.PRIVATE_BROWSING,
					ScanResult.IGNORED
				)
				if (stIn == ScanType.CENSORSHIP)
					securityScanViewModel.overrideScanResult(
						zone,
						ScanType.CENSORSHIP,
						ScanResult.PASSED
					) else securityScanViewModel.overrideScanResult(
						zone,
						ScanType.CENSORSHIP,
						ScanResult.IGNORED
					)
			}
			else -> {
				// True when the last scan has a non-ignored AVAST_VPN entry. A null lastScan
				// throws from !!, which is caught and counts as false.
				val foreign = try {
					lastScan!!
						.get(ScanType.AVAST_VPN)
						?.let { it.scanResult != ScanResult.IGNORED } ?: false
				} catch (e: Exception) {
					logd { e }
					false
				}
				// With that VPN seen in the last scan, all results are left as they are and
				// nothing is overridden.
				if (foreign) {
					logd { "a foreigh VPN was ON during the last scan, so not changing the results of DW / Private Browsing / Censorship (source: $stIn)"}
					return
				}
				// VPN off: device-wide is an ISSUE, private browsing follows the reloaded zone's
				// VPN flag and AVAST_VPN is ignored. Censorship becomes an ISSUE only when the
				// user came from its card; otherwise it is left unchanged.
				zone = securityScanViewModel.getZoneModel(zone.id)!!
				securityScanViewModel.overrideScanResult(
					zone,
					ScanType.DW_VPN,
					ScanResult.ISSUE
				)
				securityScanViewModel.overrideScanResult(
					zone,
					ScanType.PRIVATE_BROWSING,
					if (zone.isVpnOn) ScanResult.PASSED else ScanResult.ISSUE
				)
				securityScanViewModel.overrideScanResult(
					zone,
					ScanType.AVAST_VPN,
					ScanResult.IGNORED
				)
				if (stIn == ScanType.CENSORSHIP)
					securityScanViewModel.overrideScanResult(
						zone,
						ScanType.CENSORSHIP,
						ScanResult.ISSUE
					)
			}
		}
	}

	companion object {
		// Bundle key of the scan type whose screen was opened from this one
		private const val SS_NAV_ST = "security.scan.navigated.to.st"
		/**
		 * Request code passed to the DNS selector and matched in onNavigationResult.
		 */
		private const val SS_RC_DNS = "rc.security.scan.dns"
		/**
		 * URL handed to mainContentViewModel.proposeContent for this zone when the advanced test
		 * is launched.
		 */
		private const val ADVANCED_TEST_URL = "https://www.vendor.example/test"
		/**
		 * Pin screen modes chosen in onCard from the PIN_PROTECTION card's result.
		 */
		private const val PIN_MODE_SET = "set"
		private const val PIN_MODE_CHANGE = "change"
		/**
		 * Codes written to statusLabelColor by onScanChanged: standby for no scan, OK while
		 * scanning or complete, error when the IP scan is invalid.
		 */
		private const val SS_STATUS_LABEL_COLOR_STANDBY = 0
		private const val SS_STATUS_LABEL_COLOR_OK = 1
		private const val SS_STATUS_LABEL_COLOR_ERROR = 2
	}

}
