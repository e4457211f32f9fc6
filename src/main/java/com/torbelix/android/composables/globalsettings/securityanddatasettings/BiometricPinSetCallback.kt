package com.torbelix.android.composables.globalsettings.securityanddatasettings

/**
 * Adapts a non-null (String, String) callback onto a handler that accepts nullable strings, and
 * forwards both unchanged.
 */
class BiometricPinSetCallback(
    private val onValueChange: ((String?, String?) -> Unit)
) : ((String, String) -> Unit) {
    override fun invoke(param: String, value: String) {
        onValueChange(param, value)
    }
}
