/*
 * Shows a Compose screen for viewing and editing one saved login. When the view is created, it
 * finds the password-store entry whose url, username and password all equal the navigation
 * arguments, and uses that entry's values to seed two saveable text fields. It then passes
 * callbacks to ManagePasswordScreen. Delete removes the entry, Done writes the edited text back
 * into that same entry object before calling editCredential, and Back only records analytics; all
 * three then pop the back stack. Copy places text on the clipboard and shows a Snackbar only below
 * Android 13.
 */
package com.torbelix.android.fragments.main.passwordmanager

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue

import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.passwordmanager.ManagePasswordScreen
import com.torbelix.android.feature.autofill.PasswordManager
import com.torbelix.android.ui.theme.ASBTheme

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalFoundationApi
class ManagePasswordFragment : Hilt_ManagePasswordFragment() {

    override val screen = TrackedScreen.ManagePassword
    override val layoutResource = R.layout.fr_managepassword
    @IdRes
    override val currentDestinationId = R.id.nav_manage_password
    override val themeResource = R.style.TentaTheme_DarkActionBar


    /**
     * The Compose content is set on a ComposeView found inside the view returned by
     * super.createView, so that layout must contain compose_view_managepassword.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragmentView = super.createView(inflater, container)

        // requireArguments throws if the fragment was opened without arguments, and the trailing
        // !! throws if the store is null or no entry matches, so the screen cannot open without a
        // resolved credential.
        val credentialRef = run {
            val deviceRef = ManagePasswordFragmentArgs
                .fromBundle(requireArguments())

            // find returns the first entry matching all three fields. For example, if two entries
            // have the same url but different passwords, only the one whose password equals the
            // argument matches.
            PasswordManager.getPasswordStore()?.allXWalkPasswordForm?.find {
                it.url == deviceRef.url
                        && it.usernameValue == deviceRef.user
                        && it.passwordValue == deviceRef.password
            }
        }!!

        // Every callback below captures this one credentialRef, so edits and deletion act on the
        // exact object that was matched.
        fragmentView.findViewById<ComposeView>(R.id.compose_view_managepassword).setContent {
            ASBTheme {
                // If the fragment has no view when the content is composed, nothing is drawn.
                // Otherwise rootView serves as the Snackbar anchor.
                view?.let { rootView ->

                    val inputUsername = rememberSaveable(stateSaver = TextFieldValue.Saver) {
                        mutableStateOf(TextFieldValue(credentialRef.usernameValue ?: ""))
                    }
                    val inputPassword = rememberSaveable(stateSaver = TextFieldValue.Saver) {
                        mutableStateOf(TextFieldValue(credentialRef.passwordValue ?: ""))
                    }

                    ManagePasswordScreen(
                        site = credentialRef.url,
                        emailInput = inputUsername.value,
                        passwordInput = inputPassword.value,
                        onClickDelete = {
                            analyticsManager.recordInteraction(screen, "delete", "btn-delete")

                            PasswordManager.getPasswordStore()?.removePasswordFormEntry(credentialRef)
                            popBackStack()
                        },
                        copyField = { textForClip: String, isSensitive: Boolean ->
                            val clipboardManager =
                                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(
                                getString(R.string.pass_manager),
                                textForClip
                            )
                            // Android 13+ shows its own confirmation when something is copied
                            val hasSystemCopyConfirmation =
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            clip.description.extras = PersistableBundle().apply {
                                // ClipDescription reads this extra key to mark the copied text as
                                // sensitive, and Android 13+ then hides it in the clipboard
                                // preview.
                                putBoolean("android.content.extra.IS_SENSITIVE", isSensitive)
                            }
                            clipboardManager.setPrimaryClip(clip)
                            if (!hasSystemCopyConfirmation) {
                                // This message is needed only on versions where the system shows
                                // no copy confirmation, so users on Android 13+ don't see two
                                // notices.
                                Snackbar
                                    .make(
                                        rootView,
                                        resources.getString(R.string.copied_to_clipboard),
                                        Snackbar.LENGTH_SHORT
                                    )
                                    .show()
                            }
                        },
                        onEmailChange = remember(inputUsername) {
                            { inputUsername.value = it }
                        },
                        onPasswordChange = remember(inputPassword) {
                            { inputPassword.value = it }
                        },
                        onClickBack = remember(this@ManagePasswordFragment) {
                            {
                                // The lambda is remembered against the fragment instance, so the
                                // screen gets the same callback object on each recomposition.
                                analyticsManager.recordInteraction(screen, "cancel", "btn-cancel")
                                popBackStack()
                            }
                        },
                        onClickDone = {
                            analyticsManager.recordInteraction(screen, "cta", "btn-done")

                            credentialRef.setNewPasswordValue(inputPassword.value.text)
                            credentialRef.setNewUsernameValue(inputUsername.value.text)

                            PasswordManager.getPasswordStore()?.editCredential(credentialRef)
                            popBackStack()
                        },
                    )
                }
            }
        }

        // The view returned here is the one super.createView produced, now holding the Compose
        // content set above.
        return fragmentView
    }
}
