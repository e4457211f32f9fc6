/*
 * Singleton callback that builds a SetPinDisplayedLog from the nullable flag it receives.
 */
package com.torbelix.android.fragments.main

object CheckContextualMessagesHandler : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        SetPinDisplayedLog(value)
    }
}
