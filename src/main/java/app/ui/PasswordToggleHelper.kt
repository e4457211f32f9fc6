package app.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/**
 * Ties a password field to the button that shows or hides it: the button is activated while the password
 * shows as plain text.
 */
class PasswordToggleHelper(val editText: EditText?, private val toggle: View?) {

    fun refreshState() {
        val field = editText ?: return
        toggle?.isActivated = field.transformationMethod !is PasswordTransformationMethod
    }
}
