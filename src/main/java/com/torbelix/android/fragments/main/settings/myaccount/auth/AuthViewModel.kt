/*
 * Holds the auth form's email and password text, with one error flag for each, as read-only
 * LiveData over private mutable fields. The validators set only their flag and never the stored
 * text.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth

import android.text.TextUtils
import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.regex.Pattern

class AuthViewModel : ViewModel() {
    private val mutableEmail: MutableLiveData<TextFieldValue> = MutableLiveData(TextFieldValue(""))
    val email: LiveData<TextFieldValue> = mutableEmail
    private val mutablePassword = MutableLiveData(TextFieldValue(""))
    val password: LiveData<TextFieldValue> = mutablePassword
    private val mutablePassError = MutableLiveData(false)
    val passError: LiveData<Boolean> = mutablePassError
    private val mutableEmError = MutableLiveData(false)
    val emError: LiveData<Boolean> = mutableEmError

    /**
     * postValue allows calls from any thread, but the values arrive later, so a value set in the
     * meantime is overwritten.
     */
    fun clear() {
        mutableEmail.postValue(TextFieldValue(""))
        mutablePassword.postValue(TextFieldValue(""))
        mutablePassError.postValue(false)
        mutableEmError.postValue(false)
    }

    fun onEmailChange(newEmail: TextFieldValue) {
        mutableEmail.value = newEmail
    }

    fun onEmailErrorChange(newEmail: TextFieldValue) {
        val text = newEmail.text
        val error = !TextUtils.isEmpty(text) && !Patterns.EMAIL_ADDRESS.matcher(text).matches()
        mutableEmError.value = error
    }

    fun onPasswordChange(newPassword: TextFieldValue) {
        mutablePassword.value = newPassword
    }

    fun onPasswordErrorChange(newPassword: TextFieldValue) {
        // find matches anywhere in the text, so any run of seven or more hex digits or spaces sets
        // the flag. "cafe 123" is flagged, and "secret1" is not.
        val error = Pattern.compile("[0-9a-fA-F ]{7,}").matcher(newPassword.text).find()
        mutablePassError.value = error
    }
}
