/*
 * Accepts callbacks to run; multipleEventsCutter's implementation runs them debounced.
 */
package com.torbelix.android.composables.utils

interface MultipleEventsCutterManager {
    fun processEvent(event: () -> Unit)
}
