/*
 * Handles a picked timeout by passing its position to setupLockItem. It then reports "ON" if
 * checked is false and "OFF" otherwise, whatever the position.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View

class PinTimeoutSelected(
    private val view: View,
    private val checked: Boolean,
    private val onValueChange: (String, String?) -> Unit
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        setupLockItem(position, view)
        onValueChange("set_pin_timeout", if (!checked) "ON" else "OFF")
    }
}
