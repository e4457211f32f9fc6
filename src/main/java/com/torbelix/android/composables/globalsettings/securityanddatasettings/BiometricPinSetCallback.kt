package com.torbelix.android.composables.globalsettings.securityanddatasettings

/**
 * Hands the parameter and value unchanged on to the handler.
 */
class BiometricPinSetCallback(
    private val onValueChange: ((String, String) -> Unit)
) : ((String, String) -> Unit) {
    override fun invoke(param: String, value: String) {
        onValueChange(param, value)
    }
}
