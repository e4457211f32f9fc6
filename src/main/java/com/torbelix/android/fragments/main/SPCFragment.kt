/*
 * Base for main-screen fragments that turn the ongoing security scan into an issue badge. Once the
 * view exists, a listener tied to the view lifecycle passes each scan to onScanChanged.
 * onScanChanged stores whether that scan has issues in the fragment-scoped SPCViewModel, while the
 * scan ViewModel is shared across the activity.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.foreground.SecurityScanViewModel
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.securityscanner.SecurityScanManager
import javax.inject.Inject

@ExperimentalMaterialApi
abstract class SPCFragment : AMainFragment() {
    lateinit var zone: ZoneModel
    @Inject
    lateinit var securityScanManager: SecurityScanManager
    val securityScanViewModel by activityViewModels<SecurityScanViewModel>()
    private val browserShieldViewModel by viewModels<BrowserShieldViewModel>()
    val browserShieldVM: BrowserShieldViewModel
        get() = browserShieldViewModel
    val spcViewModel by viewModels<SPCViewModel>()


    /**
     * Subclasses that override this must call super, or the badge stops updating.
     */
    @CallSuper
    open fun onScanChanged(scan: SecurityScan?) {
        // A null scan, or one without issues, clears the badge; the == true check turns the
        // nullable result into false.
        spcViewModel.issueBadge = scan?.hasIssues() == true
    }

    // ---------
    // Overrides
    // ---------
    abstract override val screen: TrackedScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on every view creation, after super so the view exists, and ended with the
        // view.
        securityScanManager.registerOngoingScanListener(viewLifecycleOwner) { scan ->
            onScanChanged(scan)
        }
    }
}
