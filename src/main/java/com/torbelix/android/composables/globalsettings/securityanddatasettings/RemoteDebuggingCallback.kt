package com.torbelix.android.composables.globalsettings.securityanddatasettings

/**
 * Forwards the parameter and value unchanged to the handler.
 */
class RemoteDebuggingCallback(
    private val onValueChange: ((String, String) -> Unit)
) : ((String, String) -> Unit) {
    override fun invoke(param: String, value: String) {
        onValueChange(param, value)
    }
}
