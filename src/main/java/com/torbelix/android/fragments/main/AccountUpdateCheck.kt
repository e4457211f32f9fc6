/*
 * Decides whether the account-updated dialog must be shown. Once the fragment is attached and its
 * state is not saved, it records in default shared preferences that the check ran. When the dialog
 * is needed, it shows it, then clears the stored auth state and resets the client view model.
 */
package com.torbelix.android.fragments.main

import androidx.preference.PreferenceManager
import com.torbelix.android.client.model.Profile
import com.torbelix.android.data.PrefLiterals

internal suspend fun MainFragment.checkForAccountUpdated(
    profile: Profile?,
    deprecated: Boolean,
    alreadyShown: Boolean
) {
    try {
        val session = clientVM.getStoredSession()
        // True when a profile exists without a stored session (session null, profile set), or when
        // deprecated is set.
        val needsToShow = (session == null && profile != null) || deprecated

        AccountUpdatedStateLog(needsToShow, session, alreadyShown, profile)

        // Returning here leaves the shown flag unwritten, so a later call can repeat the check.
        if (context == null || isStateSaved || childFragmentManager.isStateSaved) {
            ContextNullLog
            return
        }

        PreferenceManager.getDefaultSharedPreferences(
            requireContext()
        ).edit()
            .putBoolean("Tenta.Key.AccountUpdated.shown", true).apply()

        if (needsToShow) {
            EnsureDialogLog

            try {
                showAccountUpdatedDialog(childFragmentManager)
                globalPropsViewModel.delete(PrefLiterals.AUTH_STATE)
                clientVM.reset()
            } catch (e: Exception) {
                ExceptionLog(e)
            }
        }
    } catch (ex: IllegalStateException) {
        IllegalStateLog(ex)
    }
}
