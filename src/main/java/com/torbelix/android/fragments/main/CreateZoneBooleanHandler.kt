/*
 * Takes the custom-modes flag, null included, and builds its log message object.
 */
package com.torbelix.android.fragments.main

internal object CreateZoneBooleanHandler : (Boolean?) -> Unit {

    override fun invoke(customModesDisplayed: Boolean?) {
        CreateZoneCustomModesLog(customModesDisplayed)
    }
}
