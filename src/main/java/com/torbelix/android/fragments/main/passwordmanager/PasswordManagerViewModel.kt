/*
 * Holds the password manager screen's UI state: the search field value and the password form list
 * as StateFlows that the view updates, a save-passwords switch read from preferences, and a
 * search-mode flag kept in SavedStateHandle. Toggling the switch writes the preference and applies
 * it to XWalkSettings. The search flag can be read either as a plain property or as a StateFlow
 * over the same key.
 */
package com.torbelix.android.fragments.main.passwordmanager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.xwalk.refactor.XWalkPasswordForm
import com.torbelix.xwalk.refactor.XWalkSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

@HiltViewModel
@StabilityInferred(parameters = 0)
class PasswordManagerViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    private val prefs: PrefPropsRepository
) : ViewModel() {

    // Search value
    private val mutableSearchValue = MutableStateFlow(TextFieldValue(""))
    /**
     * It is exposed with the read-only type so that only onSearchValueChanged can change it.
     */
    val searchValue: StateFlow<TextFieldValue> = mutableSearchValue

    fun onSearchValueChanged(newValue: TextFieldValue) {
        mutableSearchValue.value = newValue
    }

    // Password form list
    private val mutablePasswordFormList = MutableStateFlow(listOf<XWalkPasswordForm>())
    val passwordFormList: StateFlow<List<XWalkPasswordForm>> = mutablePasswordFormList

    /**
     * Set the latest password form list
     */
    fun setPasswordFormList(value: List<XWalkPasswordForm>) {
        // Replaces the whole list. Assigning a list equal to the current one emits nothing,
        // because StateFlow skips equal values.
        mutablePasswordFormList.value = value
    }

    // Switch state (password saving)
    val switchState: Flow<Boolean> = prefs.loadBool(PrefLiterals.PM_SAVE_PASSWORDS, PrefLiterals.PM_SAVE_PASSWORDS_DEFAULT).filterNotNull()
    /**
     * Persists the choice first and then applies it to XWalkSettings, so both hold the same flag
     * after the call.
     */
    fun onSwitchStateChanged(newState: Boolean) {
        prefs.set(PrefLiterals.PM_SAVE_PASSWORDS, newState)
        XWalkSettings.setSaveFormData(newState)
    }

    // Search mode
    /**
     * Whether search mode is enabled
     */
    var searching: Boolean
        set(value) {
            savedState["Key.PasswordManager.Searching"] = value
        }
        get() {
            return savedState["Key.PasswordManager.Searching"] ?: false
        }
    /**
     * Uses the same key and the same false default as searching, so assigning searching through
     * the handle also updates this flow.
     */
    val searchingFlow = savedState.getStateFlow("Key.PasswordManager.Searching", false)

    companion object
}
