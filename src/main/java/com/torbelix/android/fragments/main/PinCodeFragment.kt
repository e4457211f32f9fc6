/*
 * Runs the PIN entry screen: a Compose PinCode view, backed by PinViewModel, sends each key press
 * to updateScreen, which edits the current entry, submits it through PinManager and rewrites the
 * title and subtitle. When the view is created, and no progress sheet tagged "PINProgressBS" is
 * showing, it builds a PinScreenCallback and hands it to PinManager.attachKeyPad together with the
 * navigation action. That callback bundles onDone, showBioDialog, a setter for mayBackOut,
 * showProgress and the view model. onDone and onBackPressed set the shared PinManager.callback to
 * null, so the singleton no longer reaches this fragment. Results from both the enroll sheet and
 * the system biometric prompt reach callers through the same DialogResult interface.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.biometric.BiometricPrompt
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavArgsLazy
import com.torbelix.android.analytics.IT
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.pincode.PinCode
import com.torbelix.android.fragments.dialogs.ConfirmBottomFragment
import com.torbelix.android.logic.TentaDialogListener
import com.torbelix.android.pincode.BiometricDialogProvider
import com.torbelix.android.pincode.PinLength
import com.torbelix.android.pincode.PinManager
import com.torbelix.android.pincode.PinState
import com.torbelix.android.pincode.PinUtils
import com.torbelix.android.ui.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.Logger

/**
 * PIN logic controller fragment The UI part is in PinViewModel and in the layout.
 */
@ExperimentalAnimationApi
class PinCodeFragment : AMainFragment() {

    companion object {
        /**
         * Error code sent with every result that has no biometric error of its own: success, a
         * rejected match, or an answer on the enroll sheet.
         */
        private const val DEFAULT_CODE = 0
    }

    /**
     * Holds title, subtitle and subtitleError, which updateScreen writes and the Compose PinCode
     * reads; the same instance is also passed to PinScreenCallback.
     */
    val viewModel by viewModels<PinViewModel>()

    /**
     * Arguments are resolved only on the first read of value, and that read throws
     * IllegalStateException if the fragment has no arguments; onViewCreated reads action from it.
     */
    val navArgsLazy: NavArgsLazy<PinCodeFragmentArgs> =
        NavArgsLazy(PinCodeFragmentArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }
    override val screen = TrackedScreen.PINScreen

    override val layoutResource = R.layout.fr_pin

    @IdRes
    override val currentDestinationId: Int = R.id.nav_pincode_page

    /**
     * Chooses what onBackPressed does: false closes the whole task, and true uses the normal back
     * handling. It is changed only through the lambda given to PinScreenCallback.
     */
    var mayBackOut = false

    /**
     * The host and isStateSaved checks skip the work after detach or after state is saved;
     * dismissAllowingStateLoss avoids a state-loss exception. If no sheet has the tag, nothing
     * happens.
     */
    fun dismissProgressDialog() {
        if (host != null && !childFragmentManager.isStateSaved) {
            childFragmentManager.findFragmentByTag("PINProgressBS").also {
                if (it is ProgressBottomFragment) {
                    it.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Reached through PinScreenCallback when a flow ends. The "change" and "set" actions record
     * the PIN-set event, "reset" posts result=true under request code 0, and a null or other
     * action is only logged. The callback is cleared before navigateUp.
     */
    private fun onDone(action: String?) {
        dismissProgressDialog()
        Logger.PINCODE.i { "Done with $action" }
        action?.let {
            when (it) {
                "change", "set" -> analyticsManager.record(IT.SDSETTINGS_PINCODE_SET)
                "reset" -> setNavigationResult(0, Bundle().apply {
                    putBoolean("result", true)
                })
            }
        }
        PinManager.callback = null
        navigateUp()
    }

    /**
     * Does nothing while PinManager.callback is null. On success the screen is set up again; on
     * failure the errorCode goes to handleFingerPrintFail, which is DEFAULT_CODE for a rejected
     * match.
     */
    private fun onFingerprintClicked() {
        // 1: authenticate with the biometric prompt
        PinManager.callback?.showBioDialog(BiometricDialogProvider.BiometricDialogType.PROMPT,
                                           object :
                                               BiometricDialogProvider.DialogResult {
                                               override fun onDialogResult(
                                                   requestCode: Byte,
                                                   success: Boolean,
                                                   errorCode: Int,
                                               ) {
                                                   Logger.PINCODE.i {
                                                       "FingerPrint auth ${
                                                           if (success) "success" else "failed"
                                                       }"
                                                   }
                                                   if (success) PinManager.setUpScreen(
                                                       requireContext()) else {
                                                       PinManager.handleFingerPrintFail(requireContext(),
                                                                                        errorCode)
                                                   }
                                               }
                                           })
    }

    /**
     * The progress sheet is dismissed first so it does not cover the dialog; a requestCode other
     * than ENROLL or PROMPT shows nothing.
     */
    private fun showBioDialog(requestCode: Byte, result: BiometricDialogProvider.DialogResult) {
        dismissProgressDialog()
        // 0: offer biometric enrollment, 1: show the biometric prompt
        if (requestCode == BiometricDialogProvider.BiometricDialogType.ENROLL) {
            if (!isStateSaved && host != null && !childFragmentManager.isStateSaved) {
                // The sheet cannot be cancelled, so the user must pick yes or no. onViewCreated
                // looks it up again by the "TentaUseFingerprint" tag after the view is re-created.
                ConfirmBottomFragment.newInstance(getString(R.string.dlg_title_fingerprint_enroll),
                                                  getString(R.string.dlg_body_fingerprint_enroll),
                                                  getString(R.string.yes),
                                                  getString(R.string.dlg_action_no_thanks),
                                                  R.drawable.ic_fingerprint_lock)
                    .setEmphasized(true)
                    .setListener(FingerprintEnrollListener(result, requestCode))
                    .apply { isCancelable = false }.show(childFragmentManager, "TentaUseFingerprint")
            }
            // Otherwise the fragment is no longer attached and the enroll prompt is not shown
        } else if (requestCode == BiometricDialogProvider.BiometricDialogType.PROMPT) {
            // The negative button text is needed for a prompt without a device-credential
            // fallback. A tap on that button comes back through onAuthenticationError.
            BiometricAuthCallback(requestCode, result).let { callback ->
                BiometricPrompt.PromptInfo.Builder().setTitle(resources.getString(
                    R.string.biometric_prompt_title)).setSubtitle(resources.getString(
                    R.string.biometric_prompt_subtitle)).setNegativeButtonText(resources.getString(
                    R.string.biometric_prompt_skip)).build().let {
                    // The main-thread executor makes the callbacks run on the UI thread, where
                    // they read requireContext.
                    BiometricPrompt(this, AppExecutor.mainThread(), callback).authenticate(it)
                }
            }
        }
    }

    /**
     * A null message shows nothing. Each non-null message adds a new sheet under the same tag, and
     * dismissProgressDialog removes the one it finds by that tag.
     */
    private fun showProgress(message: String?) {
        message?.let {
            Logger.PINCODE.i { it }
            ProgressBottomFragment.newInstance(it, R.drawable.spinning_loader)
                .also { dlg -> dlg.show(childFragmentManager, "PINProgressBS") }
        }
    }

    /**
     * Each call takes at most one input, in this order: submit first, then delete, then a digit.
     * Delete clears the whole entry, not just its last digit, and digits are dropped while the PIN
     * is blocked. A negative stateIndex makes the screen get set up before anything else.
     */
    private fun updateScreen(
        currentEntry: ArrayList<Byte>,
        value: Byte?,
        sendAccessCode: Boolean,
        delete: Boolean,
    ) {
        if (PinManager.stateIndex < 0) {
            PinManager.setUpScreen(requireContext())
        }
        if (sendAccessCode) {
            PinManager.submit(requireContext())
        } else if (delete) {
            currentEntry.clear()
        } else if (value != null && !PinUtils.isBlocked(requireContext())) {
            currentEntry.add(value)
        }
        val currentLength = currentEntry.size
        val remainingMinutes = PinUtils.getRemainingBlockMinutes(requireContext())

        // The blocked title uses a plural string counted by the minutes still left.
        if (PinUtils.isBlocked(requireContext())) {
            PinManager.callback?.displayTitle(requireContext(),
                                              com.torbelix.android.logic.R.plurals.set_pin_msg_blocked,
                                              remainingMinutes)
        }

        // Update title.
        if (PinManager.currentState == PinState.SET_PIN && PinManager.targetAction == "change" && currentEntry.size > 0) {
            viewModel.title = requireContext().getString(R.string.set_pin_msg_enroll)
        }

        // Update subtitle
        viewModel.subtitleError = false
        // The subtitle is chosen in this order: blocked, then the reset title, then strength while
        // setting a PIN, and otherwise it is empty.
        if (PinUtils.isBlocked(requireContext())) {
            viewModel.subtitleError = true
            viewModel.subtitle = requireContext().getString(R.string.strength_blocked, 5)

        } else if (viewModel.title == requireContext().getString(R.string.set_pin_msg_reset)) {
            viewModel.subtitle = requireContext().getString(R.string.strength_reset)

        } else if (PinManager.currentState == PinState.SET_PIN) {
            // While setting a PIN, show its strength
            if (viewModel.title == requireContext().getString(R.string.set_pin_msg_mismatch)) {
                viewModel.subtitle = ""
            } else if (currentLength == 0) {
                viewModel.subtitle = requireContext().getString(R.string.strength_initial_clean)
            } else if (currentLength < PinLength.SHORT.size) {
                viewModel.subtitle = requireContext().getString(R.string.strength_too_short)
            } else if (currentLength < PinLength.WEAK.size) {
                viewModel.subtitle = requireContext().getString(R.string.strength_weak)
            } else if (currentLength < PinLength.MODERATE.size) {
                viewModel.subtitle = requireContext().getString(R.string.strength_moderate)
            } else {
                viewModel.subtitle = requireContext().getString(R.string.strength_strong)
            }
        } else {
            viewModel.subtitle = ""
        }
    }

    /**
     * clearPin(3) runs each time the view is created, before the Compose content is set on the
     * ComposeView inside the inflated layout.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        super.createView(inflater, container).apply {
            PinManager.clearPin(3)
            findViewById<ComposeView>(R.id.compose_view_pin).setContent {
                ASBTheme {
                    // Compose the PIN screen only while the fragment's view exists
                    this@PinCodeFragment.view?.let {
                        PinCode(
                            screen,
                            viewModel,
                            updateScreen = { currentEntry, value, sendAccessCode, delete ->
                                updateScreen(currentEntry, value, sendAccessCode, delete)
                            },
                            onFingerprintClicked = { onFingerprintClicked() }
                        )
                    }
                }
            }
        }

    /**
     * The PIN is cleared and the callback released on both branches. When backing out is not
     * allowed, the next launch is forced to check the PIN, and every activity in the task's
     * affinity finishes instead of returning to the screen below.
     */
    override fun onBackPressed() {
        PinManager.clearPin(3)
        PinManager.callback = null
        if (!mayBackOut) {
            PinUtils.forcePinCheckNextTime(requireContext(), true)
            Toast.makeText(requireContext(), R.string.tenta_closing, Toast.LENGTH_SHORT).show()
            requireActivity().finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up the PIN screen only when no progress dialog is showing
        val progress = childFragmentManager.findFragmentByTag("PINProgressBS")
        val isProgressShowing = progress is ProgressBottomFragment
        Logger.PINCODE.e { "Progress is ${if (isProgressShowing) "" else "NOT "}showing!" }
        if (!isProgressShowing) {

            // When this callback is built, PinManager gets a BiometricDialogProvider that calls
            // back into this fragment's showBioDialog. Reading navArgsLazy.value here throws if
            // the fragment has no arguments.
            with(PinScreenCallback(::onDone,
                                   object : BiometricDialogProvider {
                                       override fun showBioDialog(requestCode: Byte, result: BiometricDialogProvider.DialogResult) =
                                           this@PinCodeFragment.showBioDialog(
                                           requestCode, result
                                       )
                                   },
                                   { mayBackOut = it },
                                   ::showProgress,
                                   viewModel)) {
                PinManager.attachKeyPad(requireContext(), navArgsLazy.value.action, this)
            }
            (childFragmentManager.findFragmentByTag("TentaUseFingerprint") as? ConfirmBottomFragment)
                ?.apply {
                    // An enroll sheet left over from before re-creation holds the DialogResult of
                    // the earlier view, so it is closed, and PinManager is asked to show a fresh
                    // one.
                    dismissAllowingStateLoss()
                    PinManager.showEnrollBioDialog(this@PinCodeFragment.requireContext())
                }


        }
    }

    override fun mustValidate(): Boolean = false

    /**
     * The handled flag means a dismissal that follows a button click does not report a second
     * time, while a dismissal without any click reports failure.
     */
    private class FingerprintEnrollListener(
        val result: BiometricDialogProvider.DialogResult?,
        val requestCode: Byte,
    ) : TentaDialogListener {
        private var handled = false
        override fun onPositiveClicked(dialog: DialogFragment?) {
            handled = true
            result?.onDialogResult(requestCode, true, DEFAULT_CODE)
        }

        override fun onNegativeClicked(dialog: DialogFragment?) {
            handled = true
            result?.onDialogResult(requestCode, false, DEFAULT_CODE)
        }

        override fun onDismissed(dialog: DialogFragment?) {
            if (!handled) result?.onDialogResult(requestCode, false, DEFAULT_CODE)
        }
    }

    /**
     * Errors, including a cancel or a tap on the negative button, pass their own errorCode.
     * onAuthenticationFailed fires for each rejected match while the prompt stays open, so result
     * may get several failures before a success.
     */
    private class BiometricAuthCallback(
        val requestCode: Byte,
        val result: BiometricDialogProvider.DialogResult?,
    ) :
        BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            result?.onDialogResult(requestCode, false, errorCode)
        }


        override fun onAuthenticationSucceeded(authResult: BiometricPrompt.AuthenticationResult) {
            result?.onDialogResult(requestCode, true, DEFAULT_CODE)
        }

        override fun onAuthenticationFailed() {
            result?.onDialogResult(requestCode, false, DEFAULT_CODE)
        }
    }
}
