/*
 * Builds a log message when invoked; a null flag prints as "null", and true gives "CM.SET_PIN
 * displayed --> true".
 */
package com.torbelix.android.fragments.main

class SetPinDisplayedLog(private val value: Boolean?) : () -> Any? {
    override fun invoke(): Any? {
        return "CM.SET_PIN displayed --> $value"
    }
}
