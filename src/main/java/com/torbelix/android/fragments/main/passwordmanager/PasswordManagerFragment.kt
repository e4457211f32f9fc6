/*
 * Shows the password manager screen in Compose and keeps its list of saved password forms in step
 * with the password store. Each time the store's size flow emits while the view is started, the
 * whole form list is read again and handed to an activity-scoped view model. The screen's
 * callbacks send search, switch, entry-selection and filter events to that view model, to
 * analytics, or to navigation. Both the up action and back press clear the view model's searching
 * flag.
 */
package com.torbelix.android.fragments.main.passwordmanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.passwordmanager.PasswordManagerScreen
import com.torbelix.android.feature.autofill.PasswordManager
import com.torbelix.android.feature.autofill.PasswordStoreManagerObserver
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

@AndroidEntryPoint
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
class PasswordManagerFragment : Hilt_PasswordManagerFragment() {

    /**
     * The layout named here must contain compose_view_passwordmanager, which createView looks up
     * and fills.
     */
    override val layoutResource: Int get() = R.layout.fr_passwordmanager
    override val themeResource: Int get() = R.style.TentaTheme_DarkActionBar
    override val screen: TrackedScreen get() = TrackedScreen.PasswordManager
    @IdRes override val currentDestinationId = R.id.nav_password_manager

    /**
     * Scoped to the activity, so the form list and searching flag outlive this fragment's view and
     * are shared with anything else in the activity that uses this view model type.
     */
    private val passwordManagerViewModel: PasswordManagerViewModel by activityViewModels()

    @Suppress("MoveLambdaOutsideParentheses")
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Reload the stored password forms whenever the store size changes while the view is started
        val size: Flow<Int> = PasswordStoreManagerObserver.size
        // Collection is tied to the view lifecycle, not the fragment's, so it stops when the view
        // is destroyed.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again when it is
            // started once more.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted size is ignored; each emission reloads the full list, and a null
                // store or null form list gives an empty list.
                size.cancellable().collect {
                    passwordManagerViewModel.setPasswordFormList(
                        PasswordManager.getPasswordStore()?.allXWalkPasswordForm?.toList().orEmpty()
                    )
                }
            }
        }
        return super.createView(inflater, container).apply {
            findViewById<ComposeView>(R.id.compose_view_passwordmanager).setContent {
                ASBTheme {
                    // The screen is composed only while the fragment's view is non-null.
                    view?.let {
                        PasswordManagerScreen(
                            passwordManagerViewModel,
                            { searchValue -> passwordManagerViewModel.onSearchValueChanged(searchValue) },
                            { enabled ->
                                passwordManagerViewModel.onSwitchStateChanged(enabled)
                                // Records the switch state as "1" for enabled and "0" for
                                // disabled.
                                analyticsManager.recordInteraction(
                                    screen,
                                    "cta",
                                    if (enabled) "1" else "0"
                                )
                            },
                            { passwordEntry ->
                                navigate(
                                    GlobalSettingsFragmentDirections.actionGlobalToManagePassword(
                                        passwordEntry.url,
                                        passwordEntry.usernameValue,
                                        passwordEntry.passwordValue
                                    )
                                )
                            },
                            { setValue ->
                                passwordManagerViewModel.searching = setValue
                            },
                            {
                                // Leaves the screen first and then clears the searching flag,
                                // because the view model outlives the popped fragment.
                                popBackStack()
                                passwordManagerViewModel.searching = false
                            },
                            {
                                analyticsManager.recordInteraction(
                                    screen,
                                    "password_manager_filter"
                                )
                            }
                        )
                    }
                }
            }

        }
    }

    /**
     * A hardware back press clears the searching flag after the base class has handled it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        passwordManagerViewModel.searching = false
    }
}
