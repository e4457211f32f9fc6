package com.torbelix.android.fragments.main

import androidx.fragment.app.DialogFragment
import androidx.navigation.NavDirections
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.fragments.dialogs.CustomConfirmBottomFragment
import com.torbelix.android.logic.CommonDialogListener
import com.torbelix.android.utils.BrandedNavigator
import com.torbelix.android.utils.LinkManager
import com.torbelix.android.utils.TentaUtils

/**
 * Account updated dialog listener. The positive action opens the login, the negative one
 * opens the feedback (or an e-mail to the support as fallback).
 *
 * @param   confirmFragment The [CustomConfirmBottomFragment].
 * @param   hostFragment    The [MainFragment].
 */
class AccountUpdatedDialogListener(
    private val confirmFragment: CustomConfirmBottomFragment,
    private val hostFragment: MainFragment
) : CommonDialogListener() {
    /**
     * Runs for every dialog action. The listener is detached first, and the shown flag is then
     * recorded before any navigation starts.
     */
    override fun onAny(dialogFragment: DialogFragment?, action: DialogAction) {
        var navDirection: NavDirections? = null
        // Reset listener
        confirmFragment.setListener(null)
        // Not on configuration changes, update shared preferences
        if (hostFragment.activity?.isChangingConfigurations == false)
            // Skipped while the activity is being recreated for a configuration change, so
            // the dialog can appear again afterwards, and while no activity is attached.
            PreferenceManager.getDefaultSharedPreferences(hostFragment.requireContext()).edit()
                .putBoolean("Tenta.Key.AccountUpdated.shown", true).apply()
        // Only POSITIVE and NEGATIVE navigate; other actions just detach the listener and record
        // the flag.
        when (action) {
            DialogAction.POSITIVE -> {
                hostFragment.startNavigationForResult(
                    MainFragmentDirections.actionGlobalToLogin("rc.a.main.fragment.login"))
            }
            DialogAction.NEGATIVE -> {
                // Any exception leaves navDirection null, so the support e-mail intent below is
                // used instead.
                try { // be sure the feedback destination exists
                    navDirection = BrandedNavigator.getFeedbackDirection(hostFragment.clientVM.client.isPro)
                } catch (e: Exception) { /*NOP*/ }
                if (navDirection == null) { // use alternative
                    hostFragment.startActivity(
                        TentaUtils.getEmailIntent(
                            LinkManager.current().supportEmailAddress,
                            hostFragment.getString(R.string.contact_us_subject),
                            hostFragment.getString(R.string.feedback)
                        )
                    )
                } else hostFragment.navigate(navDirection)
            }
            else /*ignore rest*/ -> {}
        }
    }
}
