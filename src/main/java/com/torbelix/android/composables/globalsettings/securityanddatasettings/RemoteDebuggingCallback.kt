package com.torbelix.android.composables.globalsettings.securityanddatasettings

/**
 * Forwards the non-null parameter and value unchanged to a handler typed for nullable strings.
 */
class RemoteDebuggingCallback(
    private val onValueChange: ((String?, String?) -> Unit)
) : ((String, String) -> Unit) {
    override fun invoke(param: String, value: String) {
        onValueChange(param, value)
    }
}
